/*
 * Defines the callbacks the host app registers through SoltaraHelper, which holds them statically;
 * the SDK's screens call them when a page loads or a login page finishes.
 */
package jp.soltara.tixpluslib.helper

/** What the host app hands the library to hear of its pages. */
interface SoltaraHelperInterface {
    /** Told of each URL the login pages finish with (smsFinish, loginFinish ...). */
    interface PluginInterface {
        fun onPluginResult(url: String?)
    }

    /** Told when a page has loaded. */
    interface OnLoadInterface {
        fun pageLoaded()
    }
}
