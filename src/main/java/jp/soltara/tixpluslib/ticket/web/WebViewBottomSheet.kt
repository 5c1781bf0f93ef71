/*
 * Hosts a web page inside a bottom sheet and wires it to the app through a JavaScript bridge. The
 * sheet reads its URL, title, optional POST body and HTML flag from its arguments when its view is
 * created. The WebView client records each started page in pageUrl, sends flagged links to an
 * external browser and turns the evict link into a logout result. Page scripts call postJsMessage
 * on a bridge thread, which answers only pages on the stored SDK host, reads or writes the shared
 * preferences, and posts the answer back through repostJson. Results reach the host as fragment
 * results under FRAGMENT_RESULT_KEY, always posted to the main looper.
 */
package jp.soltara.tixpluslib.ticket.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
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
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import kotlinx.serialization.json.Json

/** Whether the page is on the SDK host, whose pages alone the JS bridges (sheets, login page) answer. */
internal fun isSdkHostPage(context: Context?, pageUrl: String?): Boolean {
    // A null page URL or a missing stored host returns false, so the bridge stays closed until the
    // host preference has been written.
    val page: Uri = Uri.parse(pageUrl ?: return false)
    val sdkHost: Uri = Uri.parse(context?.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)?.getString("emtg_KEY_SDK_HOST", null) ?: return false)
    return page.scheme == sdkHost.scheme && page.encodedAuthority == sdkHost.encodedAuthority
}

/**
 * bottomSheetState is applied to the behavior in initBottomSheet, so a subclass can open half
 * expanded or collapsed instead of fully expanded.
 */
open class WebViewBottomSheet(
    private val bottomSheetState: Int = BottomSheetBehavior.STATE_EXPANDED,
) : BaseBottomSheet() {
    /**
     * ignoreUnknownKeys lets bridge messages carry fields that JsCallback does not declare without
     * failing to decode.
     */
    val jsonFormat = Json { ignoreUnknownKeys = true }
    private lateinit var mWebView: TixWebView

    private lateinit var mHeaderTitle: TextView
    private var reloadButton: ImageButton? = null

    lateinit var mProgressBar: ProgressBar
    /**
     * Holds the nonce query parameter of the last auth URL opened from the bridge; if that
     * parameter is absent, toString on null stores the text "null".
     */
    var mNonceString: String = ""

    /**
     * Main-looper handler used to move view updates and fragment results off the bridge thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /** The page shown: the one the sheet opens, then each as it starts (main thread); the bridge reads it. */
    @Volatile
    private var pageUrl: String? = null

    /**
     * Builds the arguments bundle that initWebView and getDefaultHeaderTitle read back under
     * ARG_URL and ARG_HEADER_TITLE.
     */
    fun getDefaultArguments(
        url: String,
        title: String,
    ): Bundle {
        return bundleOf(
            Pair(ARG_URL, url),
            Pair(ARG_HEADER_TITLE, title),
        )
    }

    private var isShowing = false
    /**
     * Shows the sheet only when reserveCreate returns true, and marks it showing so that
     * setResultListener will register.
     */
    override fun show(manager: FragmentManager) {
        if (reserveCreate()) {
            isShowing = true
            show(manager, "ModalBottomSheet")
        }
    }

    /**
     * フラグメント結果リスナー
     * @param listener フラグメント結果が来た時の処理
     */
    fun setResultListener(listener: (String, Bundle) -> Unit) {
        // A listener set before show, or when reserveCreate refused, is silently dropped.
        if (isShowing) {
            setFragmentResultListener(FRAGMENT_RESULT_KEY, listener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_web_view_bottom_sheet, container, false)
    }

    /**
     * The header is set up before the WebView so the title view exists when a page or the bridge
     * updates it.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val behavior = getBottomSheetBehavior()
        initHeaderItems(view)
        initBottomSheet(view, behavior)
        initWebView(view)
    }

    /**
     * Every callback is routed to an open handle method, so subclasses can change behavior without
     * replacing the client.
     */
    open fun createWebViewClient(): WebViewClient {
        val client =
            object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    handlePageFinished(view, url)
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?,
                ) {
                    super.onPageStarted(view, url, favicon)
                    handlePageStarted(url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // With no request the WebView keeps its default handling and loads the URL
                    // itself.
                    if (request == null) return false
                    return handleOverrideUrlLoading(request.url.toString())
                }
            }

        return client
    }

    /**
     * Returning true cancels the load in the WebView, and false lets it load; the evict check runs
     * before the external-link check.
     */
    open fun handleOverrideUrlLoading(url: String): Boolean {
        if (url.contains("tixsdkschme://evictWeb/")) {
            webViewLogoutAction()
            return true
        }

        if (url.contains(PATTERN_EXTERNAL_LINK_FLAG) || url.contains(
                PATTERN_EXTERNAL_LINK_FLAG2,
            )
        ) {
            startBrowser(url, false)
            return true
        }

        // privilege / memocolle のページもWebView内で表示する
        if (url.contains("privilege") || url.contains("memocolle")) {
            return false
        }

        return false
    }

    open fun isVariableHeaderTitle(): Boolean {
        return false
    }

    private fun initHeaderItems(view: View) {
        val navigationLayout: ConstraintLayout = view.findViewById(R.id.navigation_main_layout)
        navigationLayout.setBackgroundColor(util.getColorByResources(R.color.transparent_white_tix))

        val closeButton: ImageButton = view.findViewById(R.id.close_button)
        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener {
            onCloseButtonClick()
        }

        mHeaderTitle = view.findViewById(R.id.header_title)

        // VariableHeaderTitle の場合、動的にヘッダータイトルを設定する
        if (isVariableHeaderTitle()) {
            return
        }

        mHeaderTitle.text = getDefaultHeaderTitle()
    }

    private fun getDefaultHeaderTitle(): String {
        val default: String = arguments?.getString(ARG_HEADER_TITLE) ?: ""
        return default
    }

    private fun initWebView(view: View) {
        // Remote debugging of the WebView's contents is enabled only when the app itself is built
        // debuggable.
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // webViewを取得してセット
        mWebView = view.findViewById(R.id.web_view)
        mWebView.run {
            clearCache(true)
            webViewClient = createWebViewClient()
            mProgressBar = view.findViewById(R.id.progressBar)
            enableJavaScript()
            settings.run {
                textZoom = 100
            }

            arguments?.run {
                // This return exits initWebView entirely, so with no URL argument the WebView
                // stays blank.
                val url: String = getString(ARG_URL) ?: return
                val postData: String? = getString(ARG_POST_DATA)
                val isHtmlString: Boolean = getBoolean(PARAM_HTML_STRING_FLAG, false)
                // With the HTML flag, the ARG_URL value is the HTML document itself, and pageUrl
                // is not set here.
                if (isHtmlString) {
                    loadDataWithBaseURL(null, url, "text/html", "UTF8", null)
                } else {
                    pageUrl = url
                    // A POST body switches to postUrl; the progress bar is shown only on the plain
                    // GET path and hidden again in handlePageFinished.
                    postData?.let {
                        val data: ByteArray = it.toByteArray(Charsets.UTF_8)
                        postUrl(url, data)
                    } ?: run {
                        mProgressBar.visibility = View.VISIBLE
                        loadUrl(url)
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavaScript() {
        mWebView.settings.javaScriptEnabled = true
        initializeJavascriptInterface()
    }

    fun loadUrl(url: String) {
        mWebView.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    private fun initializeJavascriptInterface() {
        // The same object is exposed under two names, so a page can call postJsMessage through
        // either; only methods marked JavascriptInterface are reachable from script.
        mWebView.addJavascriptInterface(this, "androidCallbackHandler")
        mWebView.addJavascriptInterface(this, "EmtgHelperPlugin")
    }

    /**
     * Sends RESULT_CANCELED with no extras before dismissing; subclasses can override to report
     * something else.
     */
    open fun onCloseButtonClick() {
        setResult(Activity.RESULT_CANCELED, null)
        dismiss()
    }

    override fun initBottomSheet(
        view: View,
        behavior: BottomSheetBehavior<FrameLayout>?,
    ) {
        // Example: a window height of 2000 px gives a peek height of 2000 × 0.8 = 1600 px.
        val windowHeight: Int = util.getWindowHeight()

        if (behavior != null) {
            behavior.state = bottomSheetState
            behavior.halfExpandedRatio = 0.8f
            behavior.peekHeight = (windowHeight * behavior.halfExpandedRatio).toInt()
        }

        arguments?.run {
            // WebView ルートの高さを設定
            val webViewFragmentRoot: ViewGroup = view.findViewById(R.id.web_view_root)
            // A missing flag reads as 0; any nonzero value selects the second navigation-bar
            // dimension.
            val deviceSizeFlag: Int = getInt("deviceSizeFlag", 0)

            val navigationBarHeightId: Int =
                when (deviceSizeFlag) {
                    0 -> {
                        R.dimen.ticket_navigation_bar_height_0
                    }

                    else -> {
                        R.dimen.ticket_navigation_bar_height_1
                    }
                }

            val layoutParams: ViewGroup.LayoutParams = webViewFragmentRoot.layoutParams
            // The web root fills the window minus the chosen navigation-bar height, independent of
            // the sheet's peek height.
            layoutParams.height =
                windowHeight - resources.getDimension(navigationBarHeightId).toInt()
            webViewFragmentRoot.layoutParams = layoutParams
        }
    }

    /**
     * Not called from onViewCreated; a subclass must call it to show the button. A click disables
     * the button until setReloadButton(true) is called.
     */
    fun initReloadButton(view: View) {
        reloadButton = view.findViewById(R.id.reload_button)
        if (reloadButton != null) reloadButton!!.visibility = View.VISIBLE

        reloadButton?.setOnClickListener {
            setReloadButton(false)
            mWebView.clearCache(true)
            mWebView.reload()
        }
    }

    /**
     * Runs on the main thread for each navigation, so the bridge checks the host of the page
     * currently loading.
     */
    fun handlePageStarted(url: String?) {
        pageUrl = url
    }

    open fun handlePageFinished(
        view: WebView?,
        url: String?,
    ) {
        // Overrides must call this or the progress bar stays visible.
        mProgressBar.visibility = View.INVISIBLE
    }

    private fun getPreferences(): SharedPreferences {
        return requireActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
    }

    private fun startBrowser(
        url: String,
        isConfirming: Boolean,
    ) {
        // An empty URL is ignored rather than building an intent with no data.
        if (url.isEmpty()) return

        if (!isConfirming) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        }
    }

    /**
     * Marks the result with RESULT_ARG_LOGOUT so the listener can tell a logout from a plain
     * close.
     */
    private fun webViewLogoutAction() {
        setResult(
            Activity.RESULT_OK,
            bundleOf(Pair(RESULT_ARG_LOGOUT, true)),
        )

        dismiss()
    }

    fun setResult(
        result: Int,
        option: Bundle?,
    ) {
        // The status is always present; option extras are merged on top, so an option key named
        // RESULT_ARG_STATUS would replace it.
        val bundle = bundleOf(Pair(RESULT_ARG_STATUS, result))
        if (option != null) {
            bundle.putAll(option)
        }

        // Posting lets this be called from any thread; the result is delivered on a later
        // main-loop pass, after dismiss has already been requested.
        mHandler.post {
            setFragmentResult(FRAGMENT_RESULT_KEY, bundle)
        }
    }

    fun setReloadButton(enable: Boolean) {
        reloadButton?.isEnabled = enable
    }

    /**
     * Called on the WebView's bridge thread, not the main thread, which is why pageUrl is volatile
     * and view work is posted.
     */
    @JavascriptInterface
    open fun postJsMessage(json: String) {
        // Messages from any page not on the SDK host are dropped without a reply, so its callback
        // never fires.
        if (!isSdkHostPage(activity, pageUrl)) return
        val callback: JsCallback = jsonFormat.decodeFromString(JsCallback.serializer(), json)
        val action: String = callback.callable.action
        val nextResult: SendToJs

        // The set actions, the auth action and the title action read params[0], so their messages
        // must carry at least one parameter.
        if (action == "setLoginSessionId") {
            setLoginSessionId(callback.callable.params[0])
            nextResult = SendToJs(true, "")
        } else if (action == "setOemUserId") {
            setOemUserId(callback.callable.params[0])
            nextResult = SendToJs(true, "")
        } else if (action == "setAppKeys") {
            val isSuccess: Boolean = setAppKeys(callback.callable.params)
            nextResult = SendToJs(status = isSuccess, data = "")
        } else if (action == "getAppKeys") {
            nextResult = getAppKeys()
        } else if (action == "getAppAid") {
            nextResult = getAppAid()
        } else if (action == "getAppUid") {
            nextResult = getAppUid()
        } else if (action == "getDeviceToken") {
            nextResult = getDeviceToken()
        } else if (action == "getLanguageCode") {
            nextResult = getLanguageCode()
        } else if (action == "startPiaAuth") {
            nextResult = getLanguageCode()

            val authUrl: Uri = Uri.parse(callback.callable.params[0])
            // The nonce is kept before the auth URL is opened in a Custom Tab outside the WebView.
            mNonceString = authUrl.getQueryParameter("nonce").toString()

            val customTabsIntent = CustomTabsIntent.Builder().build()
            val context: Context = requireContext()
            customTabsIntent.intent.data = authUrl
            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } else if (action == util.getLocaleString(R.string.callback_action_set_page_title)) {
            // Posted because the header view may only be changed on the main thread.
            mHandler.post {
                setHeaderTitle(callback.callable.params[0])
            }
            nextResult = SendToJs(true, "")
        } else {
            nextResult = SendToJs(false, "")
        }

        // Every accepted message gets exactly one reply, keyed by its callbackId, including
        // unknown actions, which reply with status false.
        repostJson(callback.callbackId, nextResult)
    }

    private fun setLoginSessionId(loginSessionId: String) {
        val editor = getPreferences().edit()
        editor.putString("emtg_login_session_id", loginSessionId)
        editor.apply()
    }

    private fun setOemUserId(oemUserId: String) {
        val editor = getPreferences().edit()
        editor.putString("emtg_oem_user_id", oemUserId)
        editor.apply()
    }

    private fun getLanguageCode(): SendToJs {
        val languageCode =
            getPreferences().getString(
                "emtg_key_lang_code",
                null,
            )

        return if (languageCode.isNullOrEmpty()) {
            SendToJs(false, "Language code is null")
        } else {
            SendToJs(true, languageCode)
        }
    }

    private fun getDeviceToken(): SendToJs {
        val deviceToken = getPreferences().getString("emtg_device_token", "")

        // A missing key reads as the empty default, so both missing and empty tokens fail.
        return if (deviceToken.isNullOrEmpty()) {
            SendToJs(false, "Device token is null")
        } else {
            SendToJs(true, deviceToken)
        }
    }

    private fun getAppKeys(): SendToJs {
        val userId = getPreferences().getString("emtg_key_user_id", null)
        val projectCode = getPreferences().getString("emtg_project_code", "")
        val langCode = getPreferences().getString("emtg_key_lang_code", "")
        val terminalValue = getPreferences().getString("emtg_key_terminal", "")

        if (userId.isNullOrEmpty()) {
            return SendToJs(false, "Get App Keys failed")
        }

        // Joins four values and leaves out the session id: "u1", "p1", "ja", "t1" give
        // "u1,p1,ja,t1". Missing values other than the user id become empty, as in "u1,,,".
        val data = userId + "," + projectCode + "," + langCode + "," + terminalValue

        return SendToJs(true, data)
    }

    private fun getAppAid(): SendToJs {
        // A missing key returns the "-" default with status true, not a failure.
        val appAid = getPreferences().getString("APP-AID", "-")

        return if (appAid == null) {
            SendToJs(false, "App Aid is null")
        } else {
            SendToJs(true, appAid)
        }
    }

    private fun getAppUid(): SendToJs {
        val appUid = getPreferences().getString("APP-UID", "-")

        return if (appUid == null) {
            SendToJs(false, "App Uid is null")
        } else {
            SendToJs(true, appUid)
        }
    }

    @SuppressLint("CommitPrefEdits")
    fun setAppKeys(appKeys: List<String>): Boolean {
        val editor = getPreferences().edit()
        if (appKeys.size < 5) {
            return false
        }

        editor.putString("emtg_key_user_id", appKeys[0])
        editor.putString("emtg_project_code", appKeys[1])
        editor.putString("emtg_key_lang_code", appKeys[2])
        editor.putString("emtg_login_session_id", appKeys[3])
        editor.putString("emtg_key_terminal", appKeys[4])
        editor.apply()

        return true
    }

    fun setHeaderTitle(title: String?) {
        // A null title, or one equal to the current page URL, falls back to the title from the
        // arguments.
        if (mWebView.url == title) {
            // タイトルが URL と同じ場合はデフォルトのヘッダータイトルを表示する
            mHeaderTitle.text = getDefaultHeaderTitle()
        } else {
            mHeaderTitle.text = title ?: getDefaultHeaderTitle()
        }
    }

    fun webViewReload() {
        mWebView.reload()
    }

    fun repostJson(
        callbackId: Int,
        sendToJs: SendToJs,
    ) {
        val json = Json.encodeToString(SendToJs.serializer(), sendToJs)
        // JSの文字列リテラル内に埋め込むためエスケープする
        val escapedJson = json.replace("\\", "\\\\").replace("'", "\\'")
        // loadUrl is posted to the main looper because this runs from the bridge thread, and
        // WebView methods must be called on the main thread.
        mHandler.post {
            mWebView.loadUrl(
                // callbackIdを元にjsに戻す。
                "javascript:" +
                    "receiveResultFromCallbackHandlerPostMessage('$callbackId','$escapedJson');",
            )
        }
    }

    companion object {
        const val TAG = "ModalBottomSheet"

        const val ARG_URL = "url"
        const val ARG_HEADER_TITLE = "headerTitle"
        const val ARG_POST_DATA = "postData"

        const val FRAGMENT_RESULT_KEY = "webViewModal"
        const val PARAM_HTML_STRING_FLAG = "isHTMLString"
        const val RESULT_ARG_LOGOUT = "web_view_logout"
        const val RESULT_ARG_STATUS = "result"

        /**
         * Either marker anywhere in a link sends it to the external browser (see
         * handleOverrideUrlLoading).
         */
        const val PATTERN_EXTERNAL_LINK_FLAG = "_nb_=1"
        const val PATTERN_EXTERNAL_LINK_FLAG2 = "_normalbrowse_=1"
    }
}
