/*
 * Shows a "my page" inside a WebView and decides, from an entry-time check, whether that page
 * comes from the network or from a bundled local menu page filled in from a cached menu JSON.
 * onCreateView copies the login session, OEM user id, project code and device id from the
 * "EmtgPreferences" store into request headers, sets up the WebView and its clients, then starts
 * the check on a background scope. checkEntTimeResult turns the check's string into a page load
 * and starts menu API refreshes. When a page finishes while SoltaraHelper's define key is
 * "EMTG_MenuCachedUrl", the page's HTML is read to detect login state, and the local menu's DOM is
 * rewritten through a series of JavaScript snippets. The preference store is the shared state: the
 * check result, the menu cache and the login fields are written in one step and read back in later
 * ones.
 */
package jp.soltara.tixpluslib.ticket.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.TpSDKUserAgent
import jp.soltara.tixpluslib.api.service.CheckEntTimeApi
import jp.soltara.tixpluslib.helper.TimeoutTimerThread
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraMyPageAPIHelper
import jp.soltara.tixpluslib.ticket.BaseFragment
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Fragment whose view is built in onCreateView; every page load it makes carries the headers
 * gathered there, and its WebViewClient is installed before the first load.
 */
class MyPageWebViewFragment : BaseFragment() {

    private var DefineKey: String? = null
    /**
     * Last value read from "emtg_key_menu_cache" in checkEntTimeResult; null means no menu has
     * been cached yet.
     */
    private var menuCacheData: String? = null
    /**
     * Extra HTTP headers sent with every loadUrl call made by this fragment; filled once in
     * onCreateView, and only from non-empty stored values, except for "uuiduniq".
     */
    private val headers = HashMap<String, String>()
    var loginSessionId: String? = null
    /**
     * Read as "first|second": checkEntTime sends the part before the first "|", and makeLocalQR
     * builds the QR text from both parts.
     */
    var oemUserId: String? = null
    /**
     * Holds the check outcome, normally "true", "false" or "error-false"; menuReplaceForAPI also
     * reads it to choose bundled stylesheets over server ones.
     */
    var receivedMessage: String? = null
    /**
     * Fullscreen view handed over by the WebChromeClient while a video plays fullscreen; null
     * whenever none is shown.
     */
    private var mCustomView: View? = null
    private var mContainerView: ViewGroup? = null

    lateinit var mWebView: TixWebView
    lateinit var mProgressBar: ProgressBar
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private val PATTERN_EXTERNAL_LINK_FLAG = "_nb_=1"
    private val PATTERN_EXTERNAL_LINK_FLAG2 = "_normalbrowse_=1"

    var launchUrl: String = ""
    /**
     * URL for which the page-loaded listener last fired, so a reload of the same URL does not
     * notify it again.
     */
    private var prevUrl: String? = null
    /**
     * Order matters here: the headers must be filled and the client and user agent set before
     * runCheckEntTimeTask, whose result performs the first page load.
     */
    @SuppressLint("HardwareIds")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mContainerView = container
        // Remote debugging of WebView contents is switched on only when the app's manifest marks
        // it as debuggable.
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        val view = inflater.inflate(R.layout.fragment_tix_webview, container, false)
        mWebView = view.findViewById(R.id.tix_web_view)
        mProgressBar = view.findViewById(R.id.tix_webview_progress)
        mSwipeRefreshLayout = view.findViewById(R.id.swiper_for_webview)
        // Pull-to-refresh is turned off; onPageFinished still clears the refreshing flag.
        mSwipeRefreshLayout.isEnabled = false;

        // JavaScript is needed because the menu rewrite and the login-state check both run scripts
        // in the page.
        mWebView.settings.javaScriptEnabled = true
        mWebView.setSwipeEnabled(true)
        // Fullscreen video support: the custom view is laid over the parent container, and
        // orientation follows the sensor until the view is hidden again.
        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                mCustomView = view
                // The view goes into the container passed to onCreateView, not into the fragment's
                // own layout; with a null container nothing is added.
                mContainerView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                if(mContainerView != null)
                    mContainerView?.removeView(mCustomView)
                mCustomView = null
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        })

        // With no "url" argument, toString on the null result gives the text "null", not an empty
        // string.
        launchUrl = arguments?.getString("url").toString()


        // Every method of this fragment reads and writes the same "EmtgPreferences" store in
        // private mode.
        val prefs: SharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        loginSessionId = prefs.getString("emtg_login_session_id", null)
        oemUserId = prefs.getString("emtg_oem_user_id", null)
        if (loginSessionId != null && loginSessionId?.length!! > 0) {
            headers["loginsessionid"] = loginSessionId as String
        }
        if (oemUserId != null && oemUserId?.length!! > 0) {
            headers["oemuserid"] = oemUserId as String
        }
        val projectCode = prefs.getString("emtg_project_code", null)
        if (projectCode != null && projectCode.length > 0) {
            headers["projectcode"] = projectCode
        }
        // The device's ANDROID_ID is sent on every load as the "uuiduniq" header; the HardwareIds
        // lint warning is suppressed for this call.
        val androidId = Settings.Secure.getString(
            context?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        headers["uuiduniq"] = androidId

        updateLayout(view)

        // The client must be in place before any load so that timeouts, external links and the
        // menu rewrite apply to the first page too.
        setWebViewClient(mWebView)
        init()

        // Early offline mark; checkEntTimeResult overwrites the field with the check result and
        // tests isOnline again itself.
        if (!isOnline()) {
            receivedMessage = "error-false"
        }

        // Stays visible until a page finishes, an external link is handed to the browser, or the
        // load times out.
        mProgressBar.setVisibility(View.VISIBLE)

        runCheckEntTimeTask()
        return view
    }

    @SuppressLint("SuspiciousIndentation")
    private fun set_menuAPI(inData: String?) {
        // A null or empty input leaves the stored menu cache untouched.
        if (inData != null && inData.length != 0) {
            val prefs: SharedPreferences =
                requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = prefs.edit()

            editor.putString("emtg_key_menu_cache", inData)
            editor.apply()
        }
    }

    //checkEntime
    private suspend fun checkEntTimeTask() {
        try {
            // Blocks the scope's IO thread for 800 ms before the check starts.
            Thread.sleep(800)
            val str = checkEntTime()
            // The result is applied on the main thread because it drives WebView loads.
            withContext(Dispatchers.Main) {
                checkEntTimeResult(str)
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Returns "true" or "false" from the entry-time API, or "error-false" when the project code is
     * empty or any step throws; for oemUserId "abc|123" the API receives "abc".
     */
    suspend fun checkEntTime(): String {
        var str = "error-false"
        try {
            val time = System.currentTimeMillis()
            var str_check = ""
            if (oemUserId != null && oemUserId!!.length != 0) {
                // Takes the text before the first "|"; without a "|", indexOf gives -1, substring
                // throws, and the method returns "error-false".
                str_check = oemUserId!!.substring(0, oemUserId!!.indexOf("|"))
            }
            val prefs: SharedPreferences =
                requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val projectCode = prefs.getString("emtg_project_code", "")
            val userId = prefs.getString("emtg_key_user_id", "") ?: ""
            // The define key is set from launchUrl before getDefineKey is read for the request.
            SoltaraHelper.setDefineKey(launchUrl)
            // An empty project code makes no network call and leaves the result at "error-false".
            if (projectCode == null || projectCode.length == 0) {
            } else {
                // The API call runs on the IO dispatcher; its Boolean becomes the text "true" or
                // "false".
                withContext(Dispatchers.IO) {
                    val apiService = CheckEntTimeApi()
                    val result = apiService.getCheckEntTimeResponse(
                        projectCode,
                        time,
                        str_check,
                        userId,
                        SoltaraHelper.getDefineKey(),
                        false,
                        null
                    )
                    str = if (result) "true" else "false"
                }
            }
        } catch (e: Exception) {
            str = "error-false"
        }
        return str
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only the children: ReplaceMypageBaseFragment adds this same instance again, which then
        // checks the entry time anew.
        scope.coroutineContext.cancelChildren()
    }
    /**
     * IO-bound scope owned by the fragment; the entry-time check and all menu API calls are
     * launched in it.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    override fun onPause() {
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * The Back callback is registered with the fragment as lifecycle owner, so it only acts while
     * the fragment is started and is removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 戻るボタンのコールバックを定義する
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mWebView.canGoBack()) {
                    // ページ内の履歴があるなら通常の戻る処理
                    mWebView.goBack()
                } else {
                    // no history: Back goes on to the screen's own handling
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }

        // Activity上に設定することでActivity内のフラグメントの戻るボタンをまとめて管理できる
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * onConfigurationChanged
     *
     * @see Activity.onConfigurationChanged
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The same user agent goes to the WebView and to the JVM's "http.agent" property, which
     * HttpURLConnection requests take as their default User-Agent.
     */
    private fun init() {
        val ws = mWebView.settings
        ws.userAgentString = TpSDKUserAgent.shared(requireContext())
        System.setProperty("http.agent", TpSDKUserAgent.shared(requireContext()))
    }

    //localメニューロード
    internal fun menu_localLoad() {
        mWebView.loadUrl(
            util.getLocaleString(R.string.local_menu_page),
            headers
        )
    }

    private fun runCheckEntTimeTask() {
        scope.launch {
            checkEntTimeTask()
        }
    }

    /**
     * Returns the cached menu JSON text, or null when none is stored.
     */
    fun get_menuAPI(): String? {
        val prefs: SharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return prefs.getString("emtg_key_menu_cache", null)
    }

    /**
     * Fire-and-forget refresh of the menu through SoltaraMyPageAPIHelper; the caller does not
     * wait, and the current page does not use its result.
     */
    fun get_set_Server_New_menuAPI() {
        scope.launch {
            val apiHelper = SoltaraMyPageAPIHelper(context, launchUrl)
            apiHelper.myPageAPITask()
        }
    }


    /**
     * Stores the given flag under "smsFinish"; evaluateJavascript writes "true" or "false" here.
     */
    private fun setSmsFinish(flg: String) {
        val prefs: SharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("smsFinish", flg)
        editor.apply()
    }


    /**
     * Maps the check result to a load: "true" loads launchUrl from the network, "false" shows the
     * local menu from cache and refreshes it, "error-false" shows the cached menu only, and any
     * other text loads a stored URL or launchUrl.
     */
    fun checkEntTimeResult(result: String) {
        receivedMessage = result
        // Being offline overrides whatever the check returned.
        if (!isOnline()) {
            receivedMessage = "error-false"
        }
        val prefs: SharedPreferences =
            requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        // Persisted so onPageFinished can later tell whether the local menu is being shown.
        editor.putString("KEY_check_enttime", receivedMessage)
        editor.apply()
        SoltaraHelper.setDefineKey(launchUrl)

        if (receivedMessage.equals("true")) {
            // The menu refresh only runs for a logged-in user, but the network page loads either
            // way.
            if (oemUserId != null) {
                //API連携
                get_set_Server_New_menuAPI()
            }
            // Default caching applies to network loads of the my page.
            mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            mWebView.loadUrl(
                launchUrl,
                headers
            )
        } else if (receivedMessage.equals("false")) {
            menuCacheData = get_menuAPI()
            // With a cache the local menu appears at once, and the refresh updates the cache for
            // the next time it is shown.
            if(menuCacheData != null){
                menu_localLoad()
                get_set_Server_New_menuAPI()
            }else{
                // the local menu shows once the menu API has stored the menu it reads
                scope.launch {
                    SoltaraMyPageAPIHelper(context, launchUrl).myPageAPITask()
                    // The WebView may only be touched on the main thread, so the load switches
                    // back after the API task has finished.
                    withContext(Dispatchers.Main) {
                        menu_localLoad()
                    }
                }
            }
        } else if (receivedMessage.equals("error-false")) {
            // With no cache nothing is loaded, and the progress bar shown in onCreateView stays
            // visible.
            menuCacheData = get_menuAPI()
            if (menuCacheData != null) {
                menu_localLoad()
            }
        } else {
            // checkEntTime only yields the three strings above, so this branch runs only when
            // another caller passes different text.
            val email = prefs.getString(DefineKey, "")
            var Url = launchUrl
            if (email != null && email != "") {
                    Url = email
            }
            mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            mWebView.loadUrl(
                Url,
                headers
            )
        }
    }

    fun setWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // One timer per page load, replaced in onPageStarted and interrupted when the page
            // finishes.
            lateinit var timeoutThread: Thread

            // Returning true keeps the WebView from loading the URL; false lets it load as usual.
            fun handleOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // shouldOverrideUrlLoading() の統合
                // return false ではシステムがURLを処理する
                return if (startBrowserIfNeed(url)) {
                    // no page load follows to hide the progress bar
                    mProgressBar.visibility = View.INVISIBLE
                    return true
                } else {
                    false
                }
            }

            // The finished URL becomes the define key before the key is compared, so the rewrite
            // below only runs on the page whose URL yields "EMTG_MenuCachedUrl".
            override fun onPageFinished(view: WebView?, url: String?) {
                timeoutThread.interrupt()
                mSwipeRefreshLayout.isRefreshing = false
                if (prevUrl != url) {
                    val msgListener = SoltaraHelper.getOnLoadInterface()
                    msgListener?.pageLoaded()
                    prevUrl = url
                }
                mProgressBar.visibility = View.INVISIBLE
                if (url != null) {
                    SoltaraHelper.setDefineKey(url)
                }
                if (SoltaraHelper.getDefineKey() == "EMTG_MenuCachedUrl") {
                    val prefs: SharedPreferences =
                        requireContext().getSharedPreferences(
                            "EmtgPreferences",
                            Context.MODE_PRIVATE
                        )
                    val flg= prefs.getString("KEY_check_enttime", null)
                    // Rewrites only for a logged-in user while the stored check result is not
                    // "true", that is, while the local menu is in use.
                    if (oemUserId != null && flg != "true") {
                        //変換＋取得を行う
                        evaluateJavascript("document.documentElement.outerHTML")
                        menuReplaceForAPI()
                    }
                }
                super.onPageFinished(view, url)
            }

            // Starts a fresh timeout watcher for every page start.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // タイムアウトを監視するスレッドを起動する
                if (this::timeoutThread.isInitialized) timeoutThread.interrupt()
                timeoutThread =
                    Thread(TimeoutTimerThread(resources.getInteger(R.integer.mypage_timeout_millis)))
                // Any uncaught exception from the timer thread counts as a timeout.
                timeoutThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, e ->
                    if (view != null) {
                        // タイムアウト時は読み込みを止める
                        view.post(Runnable {
                            view.stopLoading()
                            mProgressBar.visibility = View.INVISIBLE
                        })
                    }
                }
                timeoutThread.start()
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // the site's credentials go to the my page's own host only
                if (host != Uri.parse(launchUrl).host) {
                    handler?.cancel()
                    return
                }
                // Credentials come from string resources; a null handler leaves the request
                // unanswered.
                handler?.proceed(
                    resources.getString(R.string.mypage_basin_auth_id),
                    resources.getString(R.string.mypage_basin_auth_pass)
                )
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The progress bar is shown for every navigation; a null request lets the WebView
                // load normally.
                if(request != null) {
                    mProgressBar.setVisibility(View.VISIBLE)
                    val url = request.url.toString()
                    return handleOverrideUrlLoading(view, url)
                }
                return false
            }
        }
    }

    /**
     * JavaScriptを評価し、処理後のコールバック処理を記述できる
     * @param js 評価するJavaScript。
     * @param callback 処理の結果受け取るインターフェイス。
     */
    fun evaluateJavascriptCallBack(js: String?, callback: ValueCallback<String>) {
        // A null script is ignored, and the callback is then never called.
        if (js != null) {
            mWebView.evaluateJavascript(js, callback)
        }
    }

    /**
     * MyPageWebViewActivity内でwebViewのリンク遷移でアプリ外にメインフレームが遷移する場合、
     * 起動結果にかかわらずtrueを返す。
     * @param url 遷移を試みるURL
     * @return オーバーライドしたかどうか。
     */
    fun startBrowserIfNeed(url: String?): Boolean {
        return if (url != null && (url.contains(PATTERN_EXTERNAL_LINK_FLAG) || url.contains(
                PATTERN_EXTERNAL_LINK_FLAG2
            ))
        ) {
            startBrowser(url, false)
            true
        } else {
            false
        }
    }

    /**
     * MyPageWebViewActivity外でブラウザを起動する。
     * @param url ブラウザで表示する対象URL
     * @param confirming ブラウザにより確認ダイアログを表示する場合、true。
     */
    fun startBrowser(url: String, confirming: Boolean) {
        // An empty URL or a confirming call returns without launching anything.
        if (TextUtils.isEmpty(url)) {
            return
        }

        // 確認が必要な場合は何もしない
        if (confirming) {
            return
        }

        //システムのブラウザでURLを開く
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Hands the URL to whichever app handles ACTION_VIEW for it, usually the system browser.
        requireActivity().startActivity(intent)
    }

    fun finalize() {
    }

    private fun jsString(value: String?): String {
        // JSONObject.quote yields a double-quoted, escaped literal, so cached text enters scripts
        // as a string value and not as code; a"b becomes "a\"b", and null becomes "null".
        return JSONObject.quote(value.toString())
    }

    private fun htmlText(value: String?): String {
        // Escapes HTML special characters before text is put into markup, so <b> becomes
        // &lt;b&gt;; null becomes the text "null".
        return TextUtils.htmlEncode(value.toString())
    }

    private fun toUrlsafe(encodedStr: String): String {
        // Swaps Base64 characters for ones that need no escaping in URLs or script text: "ab+/="
        // becomes "ab-_.".
        return encodedStr.replace("\\+".toRegex(), "-")
            .replace("/".toRegex(), "_")
            .replace("=".toRegex(), ".")
    }

    /**
     * Runs a script and passes every result, from menu rewrites too, through the login-state
     * check; for the outerHTML script the result is the page's HTML as a JSON-quoted string.
     */
    private fun evaluateJavascript(script: String) {
        evaluateJavascriptCallBack(script,
            object : ValueCallback<String> {
                override fun onReceiveValue(jsResult: String?) {
                    val prefs: SharedPreferences =
                        requireContext().getSharedPreferences(
                            "EmtgPreferences",
                            Context.MODE_PRIVATE
                        )
                    if (jsResult != null) {
                        val editor: SharedPreferences.Editor = prefs.edit()
                        // A login form ("lgn-input") with none of the signed-in markers means the
                        // user is logged out: the stored session, menu and cached URLs are
                        // cleared, and the check result is set to "true" so later page finishes
                        // skip the rewrite.
                        if (!jsResult.contains("smsFinish") && !jsResult.contains("ticket") && !jsResult.contains("menu--main") && !jsResult.contains("/app_info/") && jsResult.contains("lgn-input")) {
                            // ログアウト処理
                            oemUserId = null
                            loginSessionId = null
                            setSmsFinish("false")
                            editor.putString("emtg_login_session_id", null)
                            editor.putString("emtg_oem_user_id", null)
                            editor.putString("emtg_key_menu_cache", null)
                            editor.putString("EMTG_TicketCachedUrl", "")
                            editor.putString("EMTG_MenuCachedUrl", "")
                            editor.putString("KEY_check_enttime", "true")
                        } else if (!jsResult.contains("smsFinish") && jsResult.contains("myticket-block") && !jsResult.contains("menu--main") && !jsResult.contains("/app_info/") && !jsResult.contains("lgn-input")) {
                            setSmsFinish("true")
                        }
                        // All edits go out in one apply; when neither case matched, the edit is
                        // empty.
                        editor.apply()
                    }
                }
            })
    }

    /**
     * Every key read with getString or getJSONArray is required: a missing one throws, the catch
     * below ends the rewrite silently, and the scripts already queued stay applied.
     */
    private fun menuReplaceForAPI() {
        val menuData = get_menuAPI()
        if (menuData != null) {
            try {
                val jMenuRoot = JSONObject(menuData)
                val metaContent: String = jMenuRoot.getString("metaContent")
                evaluateJavascript("document.getElementById('metaContent').content=${jsString(metaContent)};")
                val logoUrl: String = jMenuRoot.getString("logo-url")
                // An empty logo URL removes the logo element through jQuery's $, which the local
                // page must therefore provide.
                if(logoUrl == ""){
                    val replacement = "\$('.logo-url').remove();"
                    evaluateJavascript(replacement)
                }else{
                    val replacement = "document.getElementById('logo-src').src=${jsString(logoUrl)};"
                    evaluateJavascript(replacement)
                }
                val mypageSpService: String = jMenuRoot.getString("mypage-sp-service")
                // After an "error-false" check the stylesheets come from the app's local assets
                // instead of the URLs in the cache.
                if (receivedMessage.equals("error-false")) {
                    evaluateJavascript("document.getElementById('mypage-sp-service').href='./assets/css/aopmypage/mypage-sp-service.css';")
                } else {
                    evaluateJavascript("document.getElementById('mypage-sp-service').href=${jsString(mypageSpService)};")
                }

                val mypageCmn: String = jMenuRoot.getString("mypage-sp-cmn")
                if (receivedMessage.equals("error-false")) {
                    evaluateJavascript("document.getElementById('mypage-sp-cmn').href='./assets/css/aopmypage/fanclub-sp-cmn.css';")
                } else {
                    evaluateJavascript("document.getElementById('mypage-sp-cmn').href=${jsString(mypageCmn)};")
                }
                val titleContent: String = jMenuRoot.getString("titleContent")
                evaluateJavascript("document.getElementById('mypage-title').innerHTML=${jsString(htmlText(titleContent))};")


                //ユーザ情報
                val jUserInfo = jMenuRoot.get("user_info") as JSONObject
                val status: String = jUserInfo.getString("status")
                val userName: String = jUserInfo.getString("user_name")
                val emtgId: String = jUserInfo.getString("emtgid")
                // Empty when no user is logged in or encryption fails; the "hasQR" class and the
                // payment button are only added when a QR text exists.
                val qrCode = makeLocalQR()
                val emtgPayUrl: String = jUserInfo.getString("emtgpay_url")

                var userInfoHtml = "<div class=\"area--user-status status--" + htmlText(status)
                userInfoHtml += if (qrCode != "") {
                    " hasQR\">"
                } else {
                    "\">"
                }
                userInfoHtml += "<p class=\"name\">"
                userInfoHtml += htmlText(userName)
                userInfoHtml += "<span>"
                userInfoHtml += htmlText(emtgId)
                userInfoHtml += "</span></p>"

                if (qrCode != "") {
                    userInfoHtml += "<p class=\"ph--qr\" id=\"qrcode\"></p>"
                    userInfoHtml += "<p class=\"btn--pay\">"
                    userInfoHtml += "<a class=\"btn--chevron btn--sub\" href=\""
                    userInfoHtml += htmlText(emtgPayUrl)
                    userInfoHtml += "\" >Plus-PAY</a>"
                    userInfoHtml += "</p>"
                }

                evaluateJavascript("document.getElementById('user_info').innerHTML=${jsString(userInfoHtml)};")
                if (qrCode != "") {
                    // The QR text only holds letters, digits, "-", "_" and ".", so it sits inside
                    // the double quotes unescaped; the code is drawn at 168 by 168 pixels.
                    val makeQRcode = "\$('#qrcode').qrcode({width:168,height:168,text:\"$qrCode\"});"
                    evaluateJavascript(makeQRcode)
                }
                //エリア取得
                val jPanelRoot = jMenuRoot.getJSONArray("area--panel")
                val jPanelRootNum = jPanelRoot.length()
                var chkAlarm = false
                var chkTrade = false
                var chkAR = false
                var mypanelCnt = 0
                for (i in 0 until jPanelRootNum) {
                    mypanelCnt++
                    val panelRoot = jPanelRoot.getJSONObject(i)
                    if (panelRoot.has("alarm-label")) {
                        val alarmLabel: String = panelRoot.getString("alarm-label")
                        evaluateJavascript("document.getElementById('alarm-label').innerHTML=${jsString(htmlText(alarmLabel))};")
                        val alarmUrl: String = panelRoot.getString("alarm-url")
                        evaluateJavascript("document.getElementById('alarm-url').href=${jsString(alarmUrl)};")
                        chkAlarm = true
                    }
                    if (panelRoot.has("trade-label")) {
                        val tradeLabel: String = panelRoot.getString("trade-label")
                        evaluateJavascript("document.getElementById('trade-label').innerHTML=${jsString(htmlText(tradeLabel))};")
                        val tradeUrl: String = panelRoot.getString("trade-url")
                        evaluateJavascript("document.getElementById('trade-url').href=${jsString(tradeUrl)};")
                        chkTrade = true
                    }
                    if (panelRoot.has("ar-label")) {
                        val arLabel: String = panelRoot.getString("ar-label")
                        evaluateJavascript("document.getElementById('ar-label').innerHTML=${jsString(htmlText(arLabel))};")
                        val arUrl: String = panelRoot.getString("ar-url")
                        evaluateJavascript("document.getElementById('ar-url').href=${jsString(arUrl)};")
                        chkAR = true
                    }
                }

                if (!chkAlarm) {
                    evaluateJavascript("\$('.alarm-li').remove();")
                }
                if (!chkTrade) {
                    evaluateJavascript("\$('.trade-li').remove();")
                }
                if (!chkAR) {
                    evaluateJavascript("\$('.ar-li').remove();")
                }
                // mypanelCnt equals the array length, so the whole panel area is removed only when
                // the array is empty.
                if (mypanelCnt <= 0) {
                    evaluateJavascript("\$('.area--panel').remove();")
                }

                //再変換
                var cardKeyStr = ""
                // Card key rows become dt/dd pairs; for fcLogo and pathd the last object that has
                // them wins.
                val jKeyRoot = jMenuRoot.getJSONArray("blockCard-Key")
                val jKeyRootNum = jKeyRoot.length()
                var fcLogoStr = ""
                var labNum = 0
                var pathd = ""
                for (i in 0 until jKeyRootNum) {
                    labNum++
                    val keyRoot = jKeyRoot.getJSONObject(i)
                    if (keyRoot.has("fcLogo")) {
                        fcLogoStr = keyRoot.getString("fcLogo")
                    }
                    if (keyRoot.has("pathd")) {
                        pathd = keyRoot.getString("pathd")
                    }
                    val label: String? = if (keyRoot.has("label")) {
                        keyRoot.getString("label")
                    } else {
                        null
                    }
                    val data: String? = if (keyRoot.has("data")) {
                        keyRoot.getString("data")
                    } else {
                        null
                    }

                    if (label != null && data != null) {
                        cardKeyStr += "<dt>${htmlText(label)}</dt><dd>${htmlText(data)}</dd>"
                    }
                }

                // Starts as the key rows, so in the image-logo case the fcLogoData element
                // receives those rows.
                var fcLogoData = cardKeyStr
                if (labNum > 0) {
                    evaluateJavascript("document.getElementById('labelData').innerHTML=${jsString(cardKeyStr)};")
                    // A value containing "http" is used as an image URL; otherwise it is an SVG
                    // viewBox, so fcLogo "0 0 100 40" with pathd "M0 0h10" gives <symbol
                    // id="fcLogo" viewBox="0 0 100 40"><path d="M0 0h10"/></symbol>.
                    if (fcLogoStr.contains("http")) {
                        evaluateJavascript("\$('.svg-fcLogo').remove();")
                        evaluateJavascript("\$('.fcLogoData').remove();")
                        evaluateJavascript("\$('.fcLogoData').remove();")
                        evaluateJavascript("document.getElementById('img-fcLogo').src=${jsString(fcLogoStr)};")

                    } else {
                        evaluateJavascript("\$('.img-fcLogo').remove();")
                        val sb = StringBuilder()
                        sb.append("<symbol id=\"fcLogo\" viewBox=\"")
                        sb.append(htmlText(fcLogoStr))
                        sb.append("\">")
                        sb.append("<path d=\"")
                        sb.append(htmlText(pathd))
                        sb.append("\"/>")
                        sb.append("</symbol>")
                        fcLogoData = sb.toString()
                    }
                    evaluateJavascript("document.getElementById('fcLogoData').innerHTML=${jsString(fcLogoData)};")
                } else {
                    // An empty key array removes the card key block.
                    evaluateJavascript("\$('.blockCard-Key').remove();")
                }

                //メニュー再変換
                val jListRoot = jMenuRoot.getJSONArray("object_list")
                val jListRootNum = jListRoot.length()
                // The closing tag is always appended once the loop is done.
                val listStr = "</ul>"
                // the card's logo and keys have their own elements; the list holds the menu only
                var menuStr = ""
                var setStr = ""
                var labelData: String?
                var dataData: String?
                var objData: String?
                var checkData = false
                var labelNum = 0
                for (i in 0 until jListRootNum) {
                    labelNum++
                    val listRoot = jListRoot.getJSONObject(i)
                    val objectListName =
                        if (listRoot.has("object_list_name")) {
                            listRoot.getString("object_list_name")
                        } else {
                            null
                        }
                    labelData = if (listRoot.has("label")) {
                        listRoot.getString("label")
                    } else {
                        null
                    }
                    dataData =
                        if (listRoot.has("data")) {
                            listRoot.getString("data")
                        } else {
                            null
                        }
                    objData =
                        if (listRoot.has("url")) {
                            listRoot.getString("url")
                        } else {
                            null
                        }

                    setStr = if (objectListName != null) {
                        // checkData marks an open list, so the previous section's list is closed
                        // before the next heading.
                        if (labelNum > 0 && checkData) {
                            menuStr += "</ul>"
                        }
                        menuStr += "<p class=\"tit--menu\">${htmlText(objectListName)}</p>"
                        menuStr += "<ul class=\"list--menu\">"
                        checkData = true
                        ""
                    } else {
                        // An empty url gives a plain entry showing data as its status; otherwise a
                        // link whose text is "label:data" when data is set, for example
                        // "Points:120".
                        if (objData == "") {
                            "<li><span>${htmlText(labelData)}<i class=\"menu__status\">${htmlText(dataData)}</i></span></li>"
                        } else {
                            if (dataData != "") {
                                labelData = "$labelData:$dataData"
                            }
                            "<li><a href=\"${htmlText(objData)}\">${htmlText(labelData)}</a></li>"
                        }
                    }
                    menuStr += setStr
                }
                menuStr += listStr
                evaluateJavascript("document.getElementById('object_list').innerHTML=${jsString(menuStr)};")
            } catch (e: Exception) {
            }
        }
    }

    //QR用の暗号化文字列作成
    private fun makeLocalQR(): String {
        val keyStr = getString(R.string.mypage_k)
        val ivStr = getString(R.string.mypage_iv)
        val iv = IvParameterSpec(ivStr.toByteArray())
        val oemUserId = oemUserId
        var qrCode = ""
        if (oemUserId == null || oemUserId.length == 0) {
            return qrCode
        }
        val tmpstr1 = oemUserId.split("|").dropLastWhile { it.isEmpty() }.toTypedArray()
        val param = ("|" + tmpstr1[1] + "|" + getNowDate() + "|" + tmpstr1[0])
        try {
            val key = SecretKeySpec(keyStr.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key must have a valid AES length (16, 24 or 32 bytes); otherwise init throws and
            // the QR text stays empty.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)
            val encryptedValue64 = Base64.encodeToString(
                cipher.doFinal(param.toByteArray()),
                Base64.DEFAULT
            )
            qrCode = toUrlsafe(encryptedValue64)
        } catch (e: Exception) {
        }
        // Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline; these are
        // stripped so the QR text is one line.
        qrCode = qrCode.replace("\n", "")
        return qrCode
    }

    //今の日付
    fun getNowDate(): String {
        // Fourteen digits of local time, year first down to seconds.
        val df: DateFormat =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        val date = Date(System.currentTimeMillis())
        return df.format(date)
    }
    companion object {
        const val TAG = "mypage"
    }
}
