/*
 * Hosts the login pages in a TixWebView and keeps the login state in the SharedPreferences file
 * named by SoltaraHelperPlugin.EMTG_PREFERENCES, which loginUrl, handleUrl, the OIDC receiver and
 * the bridge all share. onCreateView registers the receiver and onDestroyView unregisters it, so
 * it lives exactly as long as the view. Each bridge call is answered on the main thread by a
 * script call to receiveResultFromCallbackHandlerPostMessage, carrying the caller's callbackId and
 * a SendToJs as JSON.
 */
package jp.soltara.tixpluslib.ticket.web

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.api.TpSDKUserAgent
import jp.soltara.tixpluslib.helper.OIDCRedirectHandlerActivity
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import jp.soltara.tixpluslib.ticket.BaseFragment
import kotlinx.serialization.json.Json

/**
 * The SDK's login pages. The pages store the session through the JS bridge (setAppKeys,
 * setLoginSessionId, setOemUserId ...); an OIDC login opened in the browser comes back through
 * OIDCRedirectHandlerActivity's broadcast; page URLs naming smsFinish / loginFinish are told to
 * the host's plugin interface.
 */
class LoginWebViewFragment : BaseFragment() {
    lateinit var mWebView: TixWebView
    private lateinit var mProgressBar: ProgressBar
    /**
     * Null when the arguments hold no PendingIntent under that key; smsFinish then sends nothing.
     */
    private var mPendingIntent: PendingIntent? = null
    /**
     * Bridge methods run on a WebView background thread, while the WebView must be driven from the
     * main thread, so replies go through this handler.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /** The page shown, as each starts; the bridge answers the SDK host's pages alone. */
    @Volatile
    private var pageUrl: String? = null

    /**
     * A getter that calls requireContext each time, so any use after the fragment detaches throws
     * IllegalStateException.
     */
    private val prefs get() = requireContext().getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_tix_webview, container, false)
        mWebView = view.findViewById(R.id.tix_web_view)
        mProgressBar = view.findViewById(R.id.tix_webview_progress)
        view.findViewById<View>(R.id.swiper_for_webview).isEnabled = false
        mPendingIntent = arguments?.getPendingIntent(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT))
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.userAgentString = TpSDKUserAgent.shared(requireContext())
        // The same object is exposed under two names, so pages written for either name reach
        // postJsMessage; script can call only its @JavascriptInterface methods.
        mWebView.addJavascriptInterface(this, "androidCallbackHandler")
        mWebView.addJavascriptInterface(this, "EmtgHelperPlugin")
        mWebView.webViewClient = object : WebViewClient() {
            // True keeps the WebView from loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                request != null && handleUrl(request.url.toString())

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Written here on the main thread and read by postJsMessage on the bridge thread,
                // hence the volatile field.
                pageUrl = url
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                mProgressBar.visibility = View.INVISIBLE
                SoltaraHelper.getOnLoadInterface()?.pageLoaded()
            }
        }
        // Without the matching unregister, a recreated view would add the same receiver again, and
        // each redirect would load more than once.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(oidcReceiver, IntentFilter(OIDCRedirectHandlerActivity.ACTION_REDIRECT_OIDC))
        mWebView.loadUrl(loginUrl(arguments?.getString("url")))
        return view
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(oidcReceiver)
        super.onDestroyView()
    }

    /** The page for the SDK URL: the one its "url" parameter names, or the SDK host's login page. */
    fun loginUrl(url: String?): String {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) return url
        // Other input, or LOGIN_SCHEME_URL when the input is null, is parsed as a URI whose url
        // query parameter wins when present.
        val uri = Uri.parse(url ?: LOGIN_SCHEME_URL)
        uri.getQueryParameter("url")?.let { return it }
        // Otherwise the address is built from stored values. Host H/, project p1 and language ja
        // give H + the login_url text + p1?lang_code=ja, and values not yet stored become empty
        // strings.
        val host = prefs.getString(SoltaraHelperPlugin.EMTG_KEY_SDK_HOST, "").orEmpty().trimEnd('/')
        val project = prefs.getString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, "").orEmpty()
        val lang = prefs.getString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, "").orEmpty()
        return host + util.getLocaleString(R.string.login_url) + project + "?lang_code=" + lang
    }

    /** smsFinish and loginFinish pages go to the host; _nb_=1 links and other schemes leave the app. */
    fun handleUrl(url: String): Boolean {
        // commit writes synchronously, so the flag is stored before the PendingIntent fires.
        if (url.contains(SoltaraHelperPlugin.CALLBACK_KEY_SMS_FINISH)) {
            prefs.edit().putString(SoltaraHelperPlugin.CALLBACK_KEY_SMS_FINISH, "true").commit()
            mPendingIntent?.send()
            SoltaraHelper.getPluginInterface()?.onPluginResult(url)
            return true
        }
        if (url.contains("loginFinish")) {
            SoltaraHelper.getPluginInterface()?.onPluginResult(url)
            return true
        }
        // Either browse flag, or any scheme other than http and https, leaves the app. If no
        // activity can open the URL, the exception is swallowed and the URL still counts as
        // handled.
        if (url.contains("_nb_=1") || url.contains("_normalbrowse_=1") || !url.startsWith("http")) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
            }
            return true
        }
        return false
    }

    private val oidcReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val redirect = intent?.getStringExtra(OIDCRedirectHandlerActivity.EXTRA_REDIRECT_URI) ?: return
            val host = prefs.getString(SoltaraHelperPlugin.EMTG_KEY_SDK_HOST, "").orEmpty().trimEnd('/')
            mProgressBar.visibility = View.VISIBLE
            // Only the redirect's encoded query is carried over, so code=X&state=Y loads H + the
            // oidc_callback_url text + ?code=X&state=Y.
            mWebView.loadUrl(host + util.getLocaleString(R.string.oidc_callback_url) + "?" + (Uri.parse(redirect).encodedQuery ?: ""))
        }
    }

    @JavascriptInterface
    fun postJsMessage(json: String) {
        // Pages for which isSdkHostPage is false get no answer at all, so their callback never
        // runs.
        if (!isSdkHostPage(context, pageUrl)) return
        // Unknown keys are ignored, but malformed JSON throws SerializationException.
        val callback = Json { ignoreUnknownKeys = true }.decodeFromString(JsCallback.serializer(), json)
        val params = callback.callable.params
        // The setters store only the first param and answer false when params is empty; unknown
        // actions answer false.
        val result: SendToJs = when (callback.callable.action) {
            "setAppKeys" -> SendToJs(setAppKeys(params), "")
            "setLoginSessionId" -> params.firstOrNull()?.let { put(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID, it); SendToJs(true, "") } ?: SendToJs(false, "")
            "setOemUserId" -> params.firstOrNull()?.let { put(SoltaraHelperPlugin.EMTG_OEM_USER_ID, it); SendToJs(true, "") } ?: SendToJs(false, "")
            "getAppKeys" -> appKeys()
            "getLanguageCode" -> value(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, "Language code is null")
            "getDeviceToken" -> value(SoltaraHelperPlugin.EMTG_DEVICE_TOKEN, "Device token is null")
            "getAppAid" -> value(SoltaraHelperPlugin.EMTG_APP_AID, "App Aid is null")
            "getAppUid" -> value(SoltaraHelperPlugin.EMTG_APP_UID, "App Uid is null")
            else -> SendToJs(false, "")
        }
        // Backslashes are doubled before quotes are escaped, so the JSON survives inside the
        // single-quoted script string: it's becomes it\'s.
        val escaped = Json.encodeToString(SendToJs.serializer(), result).replace("\\", "\\\\").replace("'", "\\'")
        mHandler.post {
            // The view check drops the reply when the view has been destroyed since the call.
            if (view != null) mWebView.loadUrl("javascript:receiveResultFromCallbackHandlerPostMessage('${callback.callbackId}','$escaped');")
        }
    }

    /** user_id, project_code, lang_code, login_session_id, terminal: the login is stored and the list may show. */
    private fun setAppKeys(keys: List<String>): Boolean {
        // Five entries are needed, with user id and session id non-empty; four entries store
        // nothing and answer false.
        if (keys.size < 5 || keys[0].isEmpty() || keys[3].isEmpty()) return false
        prefs.edit()
            .putString(SoltaraHelperPlugin.EMTG_KEY_USER_ID, keys[0])
            .putString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, keys[1])
            .putString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, keys[2])
            .putString(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID, keys[3])
            .putString(SoltaraHelperPlugin.EMTG_KEY_TERMINAL, keys[4])
            .putString(SoltaraHelperPlugin.IS_SHOW_TICKET_LIST, "true")
            .commit()
        return true
    }

    private fun put(key: String, value: String) = prefs.edit().putString(key, value).commit()

    private fun value(key: String, error: String): SendToJs {
        val v = prefs.getString(key, null)
        return if (v.isNullOrEmpty()) SendToJs(false, error) else SendToJs(true, v)
    }

    private fun appKeys(): SendToJs {
        val p = prefs
        val userId = p.getString(SoltaraHelperPlugin.EMTG_KEY_USER_ID, null)
        // Only the user id is required, and the session id is not returned. User u1, project p1,
        // language ja and no stored terminal answer u1,p1,ja, with a trailing comma.
        if (userId.isNullOrEmpty()) return SendToJs(false, "Get App Keys failed")
        return SendToJs(true, listOf(userId, p.getString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, ""),
            p.getString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, ""), p.getString(SoltaraHelperPlugin.EMTG_KEY_TERMINAL, "")).joinToString(","))
    }

    /**
     * LOGIN_SCHEME_URL carries no url parameter, so loginUrl, when given it, builds the address
     * from the stored host.
     */
    companion object {
        /** The SDK's login page, as the host app names the ticket tab. */
        const val LOGIN_SCHEME_URL = "myapp:///ticketsdk/login"

        /** A result from a page opened for result: the login page is shown again. */
        @JvmStatic
        fun onLoginResult(fragment: LoginWebViewFragment, result: ActivityResult) {
            if (fragment.view != null) fragment.mWebView.reload()
        }
    }
}
