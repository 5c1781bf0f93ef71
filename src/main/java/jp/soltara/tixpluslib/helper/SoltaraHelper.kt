/*
 * Sets up and drives the ticket library from the host app. openWebView stores the host, language,
 * app version and project code in the shared preferences, then puts the SDK's first screen into
 * the host's container. stampTicketsDelay reads the stamp log that TicketCheckViewModel.enter
 * appends to and posts it on a background thread. Both sides lock on the SoltaraHelper class, so a
 * new stamp cannot be lost while a sent log is being cleared. The callbacks and events in the
 * companion are static, so every helper and every SDK screen shares them.
 */
package jp.soltara.tixpluslib.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.service.StampLogApi
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Event

/**
 * The host app's door to the ticket library: opens the SDK in a container (the ticket list or its
 * login, the login pages, or my page, by URL), keeps the project settings in EmtgPreferences and
 * uploads entry stamps recorded offline.
 */
class SoltaraHelper(private val fragmentManager: FragmentManager) {

    /**
     * Read again on every use from SoltaraSDK.context, so it follows the context set last by
     * openWebView or by a BaseViewModel.
     */
    private val preferences get() = SoltaraSDK.context.getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Kept in the companion, so the helper that sets it last wins for all screens; the SDK reads
     * it through getOnLoadInterface.
     */
    fun setOnLoadInterface(onLoadInterface: SoltaraHelperInterface.OnLoadInterface?) {
        Companion.onLoadInterface = onLoadInterface
    }

    fun setPluginInterface(pluginInterface: SoltaraHelperInterface.PluginInterface?) {
        Companion.pluginInterface = pluginInterface
    }

    /**
     * apply() writes in the background; openWebView overwrites this key with the project code it
     * is given.
     */
    fun setValueProjectCode(projectCode: String) {
        preferences.edit().putString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, projectCode).apply()
    }

    /**
     * Shows the SDK page for url in container: myapp:///ticketsdk/myticket/... the ticket list
     * (or the login when no session is stored), other myapp:///ticketsdk/... URLs the login pages,
     * web URLs my page. scale and range place the SDK's screens in the host's layout.
     */
    fun openWebView(
        container: ViewGroup, context: Context?, url: String, scale: Float, range: Point, sdkHost: String,
        langCode: String, appVersion: String, projectCode: String, pendingIntent: PendingIntent?
    ) {
        // Set first, because the preferences getter and the getString below both read
        // SoltaraSDK.context.
        SoltaraSDK.context = context ?: container.context
        val prefs = preferences
        // commit() writes before returning, so the fragment created below already reads the new
        // host, language and project code; the host goes through serverFor like the upload URL
        // does.
        prefs.edit()
            .putString(SoltaraHelperPlugin.EMTG_KEY_SDK_HOST, serverFor(sdkHost))
            .putString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, langCode)
            .putString(SoltaraHelperPlugin.EMTG_KEY_APP_VERSION, appVersion)
            .putString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, projectCode)
            .commit()
        // These are static on BaseFragment, so every SDK screen shares them and the last
        // openWebView call wins.
        BaseFragment.range = range
        BaseFragment.scale = scale

        // The order matters because a myticket URL also contains /ticketsdk/; for example,
        // ".../ticketsdk/myticket/list" must reach the ticket fragment before the general
        // /ticketsdk/ case.
        val fragment: Fragment = when {
            url.contains("/ticketsdk/myticket/") -> ReplaceTicketBaseFragment()
            url.contains("/ticketsdk/") -> ReplaceContentsBaseFragment()
            else -> ReplaceMypageBaseFragment()
        }
        val args = android.os.Bundle()
        args.putString("url", url)
        args.putParcelable(SoltaraSDK.context.getString(R.string.COMPILATION_PENDING_INTENT), pendingIntent)
        fragment.arguments = args
        // replace() needs a container id, so a container without one gets a generated id that it
        // keeps from then on.
        if (container.id == View.NO_ID) container.id = View.generateViewId()
        fragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    /**
     * Sends the entry stamps kept under emtg_stamp_logs (recorded while offline) to url, and
     * clears them once the server has them. Runs in the background; nothing to do without logs
     * or a login.
     */
    fun stampTicketsDelay(url: String) {
        val prefs = preferences
        val logs = prefs.getString(SoltaraHelperPlugin.EMTG_STAMP_LOGS, null)
        val userId = prefs.getString(SoltaraHelperPlugin.EMTG_KEY_USER_ID, null)?.toIntOrNull()
        // Returns early when there is no stored log, when the log is an empty JSON array, or when
        // the user id is missing or not a number.
        if (logs.isNullOrEmpty() || logs == "[]" || userId == null) return
        // Session values that are not stored go into the request as empty strings.
        val request = ApiCommonRequest(
            userId, prefs.getString(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID, "").orEmpty(),
            prefs.getString(SoltaraHelperPlugin.EMTG_OEM_USER_ID, "").orEmpty(),
            prefs.getString(SoltaraHelperPlugin.EMTG_DEVICE_TOKEN, "").orEmpty(),
            prefs.getString(SoltaraHelperPlugin.EMTG_APP_AID, "").orEmpty(),
            prefs.getString(SoltaraHelperPlugin.EMTG_APP_UID, "").orEmpty(),
            prefs.getString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, "").orEmpty()
        )
        // The upload URL takes the server setting's scheme and host, the same way the SDK host
        // does.
        val target = serverFor(url)
        // The thread is started but not joined; only its reference is kept in uploads.
        uploads = Thread {
            if (StampLogApi().postStampLogs(target, request, logs)) {
                // This is the same lock TicketCheckViewModel.enter holds while appending, so no
                // stamp can be added between this read and the remove.
                synchronized(SoltaraHelper::class.java) {
                    // only the logs sent are cleared; stamps recorded meanwhile stay for the next upload
                    if (prefs.getString(SoltaraHelperPlugin.EMTG_STAMP_LOGS, null) == logs) {
                        prefs.edit().remove(SoltaraHelperPlugin.EMTG_STAMP_LOGS).commit()
                    }
                }
            }
        }.also { it.start() }
    }

    /** Hands an activity result to the SDK's screens. */
    @Suppress("DEPRECATION")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result to every fragment this manager holds, not only the SDK's own
        // fragments.
        fragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * The server setting (EmtgPreferences emtg_server_setting, a base URL such as
     * http://127.0.0.1:8080) replaces the scheme and host of the URLs the host app fixes.
     */
    private fun serverFor(url: String): String {
        val server = preferences.getString(SoltaraHelperPlugin.EMTG_SERVER_SETTING, null)
        // With no server setting, the URL is returned unchanged.
        if (server.isNullOrEmpty()) return url
        val uri = Uri.parse(url)
        val base = Uri.parse(server)
        // Path, query and fragment come from url; scheme and authority (host, port and any user
        // info) come from the setting.
        return uri.buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build().toString()
    }

    companion object {
        /**
         * Each value is wrapped in an Event, so every observer can act on a logout or maintenance
         * notice once.
         */
        @JvmStatic
        val onLogout: MutableLiveData<Event<ApiResult>> = MutableLiveData()

        @JvmStatic
        val onMaintenance: MutableLiveData<Event<ApiResult>> = MutableLiveData()

        private var onLoadInterface: SoltaraHelperInterface.OnLoadInterface? = null
        private var pluginInterface: SoltaraHelperInterface.PluginInterface? = null
        private var defineKey: String? = null

        /** The last stamp upload, for callers that wait for it. */
        @JvmStatic
        var uploads: Thread? = null
            /**
             * Only stampTicketsDelay assigns it, and each call replaces the reference even while
             * the earlier upload is still running.
             */
            private set

        @JvmStatic
        fun getOnLoadInterface(): SoltaraHelperInterface.OnLoadInterface? = onLoadInterface

        @JvmStatic
        fun getPluginInterface(): SoltaraHelperInterface.PluginInterface? = pluginInterface

        /** Names the page a URL shows: the local menu page, or the live my page. */
        @JvmStatic
        fun setDefineKey(url: String) {
            // For example, a file: URL or any URL containing local_menu gives EMTG_MenuCachedUrl;
            // every other URL gives EMTG_MypageUrl.
            defineKey = if (url.startsWith("file:") || url.contains("local_menu")) "EMTG_MenuCachedUrl" else "EMTG_MypageUrl"
        }

        @JvmStatic
        fun getDefineKey(): String? = defineKey
    }
}
