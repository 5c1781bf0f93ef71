/*
 * Builds the user agent once from the web view default, appends the SDK mark and keeps it for
 * every later call.
 */
package jp.soltara.tixpluslib.api

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

/** The user agent the library's web views and requests send: the system's, marked as the ticket SDK. */
object TpSDKUserAgent {
    private const val SDK_MARK = "TpSDK/1.0"
    private var agent: String? = null

    @JvmStatic
    fun shared(context: Context): String = agent ?: run {
        val system = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            // Any failure of the web view lookup falls back to the http.agent property, then to
            // the Android release.
            System.getProperty("http.agent") ?: "Android ${Build.VERSION.RELEASE}"
        }
        ("$system $SDK_MARK").also { agent = it }
    }
}
