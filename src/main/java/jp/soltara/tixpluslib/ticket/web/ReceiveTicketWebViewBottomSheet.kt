/*
 * Shows a ticket-receiving web page in a bottom sheet and turns the page's special-scheme links
 * and its JavaScript "list load" message into fragment results. It also finishes a PIA cloak login
 * that comes back through a redirect. onViewCreated registers a local broadcast receiver for the
 * redirect action, reads a PendingIntent from the arguments and observes onPiaCloakLogin so that
 * each event reloads the page. onDestroyView unregisters the receiver. When the redirect arrives,
 * the receiver sends the PendingIntent, calls the repository on the IO dispatcher and, on success,
 * posts the event that triggers the reload.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.soltara.tixpluslib.CommonParam
import jp.soltara.tixpluslib.JsCallbackAny
import jp.soltara.tixpluslib.LocaleUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each way out of the sheet sets a result before dismissing: RESULT_OK with
 * RESULT_ARG_FORCE_RECEIVE, RESULT_ARG_RECEIVE_TICKET_BY_NUMBER or the resultBundle contents, or
 * RESULT_CANCELED with "receiveTicketWebClose".
 */
class ReceiveTicketWebViewBottomSheet: WebViewBottomSheet() {
    // PIA クロークログイン後に受け渡すLiveData
    val onPiaCloakLogin:MutableLiveData<Event<String>> = MutableLiveData()

    // Result引数のキー
    companion object {
        const val RESULT_ARG_RECEIVE_TICKET_BY_NUMBER = "receiveTicketByNumber"
        const val RESULT_ARG_FORCE_RECEIVE = "force_receive"
    }

    /**
     * Stays null when the arguments carry no PendingIntent; the redirect receiver then skips
     * sending it.
     */
    private var mPendingIntent: PendingIntent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // PIA リダイレクト復帰用のリシーバを登録
        val filter = IntentFilter("jp.soltara.tixpluslib.helper.ACTION_REDIRECT_PIA_AUTH")
        // This must stay paired with the unregisterReceiver call in onDestroyView, so that a
        // destroyed view never receives redirects.
        LocalBroadcastManager.getInstance(this.requireActivity()).registerReceiver(redirectReceiver, filter)

        // PendingIntentの取得
        @Suppress("DEPRECATION")
        mPendingIntent = (this.arguments)?.getPendingIntent(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT))

        // PIA クローク連携用のオブザーバを登録
        onPiaCloakLogin.observe(viewLifecycleOwner, EventObserver {
            // The event payload is ignored here; any login outcome that reaches this observer
            // reloads the page.
            webViewReload()
        })

        initReloadButton(view)
    }

    /**
     * Runs for each redirect broadcast. The receiver touches the view lifecycle and the progress
     * bar, so it only works between onViewCreated and onDestroyView.
     */
    private val redirectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            mPendingIntent?.send()
            mProgressBar.visibility = View.VISIBLE
            // If the extra is missing, nothing else happens and the progress bar stays visible.
            intent?.getStringExtra("jp.soltara.tixpluslib.helper.EXTRA_REDIRECT_URI")?.let {
                // ?より前の部分を取得
                val redirectUrl = it.split("?")
                // codeパラメータを取得
                val code = Uri.parse(it).getQueryParameter("code")
                // Uses the view lifecycle scope, so the request is cancelled if the view is
                // destroyed before it completes.
                viewLifecycleOwner.lifecycleScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        // For an extra "P?code=C&s=S", redirectUrl[0] is "P" and code is "C". A
                        // URL with no code parameter passes null as the code.
                        TicketCommonRepository().requestPiaCloakLogin(code, redirectUrl[0], mNonceString)
                    }
                    // The progress bar is hidden before the result is handled, so it clears for
                    // every outcome, including the early return.
                    mProgressBar.visibility = View.INVISIBLE
                    // Only ApiSuccess and null lead to a reload; a common error shows a dialog and
                    // a logout error is forwarded to SoltaraSDK.onLogout.
                    when (result) {
                        is ApiSuccess -> result.values?.let { values -> onPiaCloakLogin.value = Event(values[0]) }
                        is ApiCommonError -> {
                            // The error title and message fall back to empty strings, and only the
                            // OK button label is given.
                            val dialog = Dialog(this::class.java.name)
                            dialog.setDialogText(result.errorTitle ?: "", result.errorMessage ?: "", LocaleUtil(requireContext()).getLocaleString(R.string.button_ok), "", requireContext())
                            dialog.show(parentFragmentManager, result.tag)
                        }
                        is ApiLogoutError -> SoltaraSDK.onLogout.setValue(Event(result))
                        // A null result is treated like a success and sends the payload "true", so
                        // the page still reloads.
                        null -> onPiaCloakLogin.value = Event("true")
                        is ApiResult -> return@launch
                    }
                }
            }
        }
    }

    /**
     * The base class gets the first chance to handle the URL; a true return from either level
     * stops the WebView from loading it.
     */
    override fun handleOverrideUrlLoading(url: String): Boolean {
        if (super.handleOverrideUrlLoading(url))
            return true
        when {
            // The "agree" links for easy download and number download both close the sheet with a
            // forced-receive result.
            url.startsWith("emtgticketapp://easy_download/agree/") -> {
                // 了解押下時
                setResult(Activity.RESULT_OK, bundleOf(RESULT_ARG_FORCE_RECEIVE to true))
                dismiss()
            }
            url.startsWith("emtgticketapp://easy_download/reject/") -> {
                // 了解しない押下時
                onCloseButtonClick()
            }
            // Unlike the agree links, this result carries RESULT_ARG_RECEIVE_TICKET_BY_NUMBER.
            url.startsWith("tixsdkschme://ticketListLoad") -> {
                setResult(Activity.RESULT_OK, bundleOf(RESULT_ARG_RECEIVE_TICKET_BY_NUMBER to true))
                dismiss()
            }
            url.startsWith("emtgticketapp://number_download/agree/") -> {
                setResult(Activity.RESULT_OK, bundleOf(RESULT_ARG_FORCE_RECEIVE to true))
                dismiss()
            }
            url.startsWith("emtgticketapp://number_download/reject/") -> {
                onCloseButtonClick()
            }
            else -> return false
        }

        // Reached only by the matched schemes; else has already returned false so the WebView
        // loads unmatched URLs itself.
        return true
    }

    override fun onCloseButtonClick() {
        // Both "reject" links also lead here, so declining and closing give the same cancelled
        // result.
        setResult(Activity.RESULT_CANCELED, bundleOf("receiveTicketWebClose" to ""))
        dismiss()
    }

    override fun handlePageFinished(view: WebView?, url: String?) {
        super.handlePageFinished(view, url)
        setReloadButton(true)
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handlePageStarted(url)
            }

            /**
             * Cancelling the HTTP auth request answers it, so pages that ask for credentials fail
             * instead of showing a login prompt.
             */
            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // answered, so the load does not wait on it
                handler?.cancel()
            }

            /**
             * A missing request or URL returns false, and the WebView then loads the URL normally.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return request?.url?.toString()?.let {
                    return handleOverrideUrlLoading(it)
                }?: false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * sendResult()で返すResult要素
     */
    var resultBundle: Bundle = Bundle()

    /**
     * resultBundleを結果に設定して閉じる
     */
    fun sendResult(isForce: Boolean =  false) {
        // Sends whatever resultBundle holds at this point; the bundle is not cleared afterwards.
        setResult(Activity.RESULT_OK, resultBundle)
        // Dismisses right after setting the result, so a caller that puts values into resultBundle
        // must do so before calling.
        this.dismiss()
    }

    /**
     * postJsMessage()をオーバーライドしてWebView側(JavaScript)からのRESULT送信を受け取れるようにする。
     */
    @JavascriptInterface
    override fun postJsMessage(json: String) {
        // Both values stay null unless the list-load action is handled, and the check after the
        // try relies on this.
        var callbackId: Int? = null
        var sendToJs: SendToJs? = null

        try {
            // Decoding runs inside the try, so malformed JSON leaves both values null and the
            // message goes to the base handler.
            val postMessage: JsCallbackAny<CommonParam> = jsonFormat.decodeFromString(json)
            callbackId = postMessage.callbackId
            if (postMessage.callable.action == util.getLocaleString(R.string.callback_action_request_list_load)) {
                // An empty params list throws here. The catch then leaves sendToJs null, and the
                // message falls through to super.
                postMessage.callable.params[0]?.let { commonParam ->
                    resultBundle.putString(util.getLocaleString(R.string.callback_result_request_list_load), Json.encodeToString(commonParam))
                }

                // The result is set and the sheet dismissed before the reply to JavaScript is
                // built.
                sendResult(true)
                sendToJs = SendToJs(true, "")
            }
        } catch (e: Exception) {
            e.toString()
        }

        // Messages with any other action keep their callbackId but have no sendToJs, so the base
        // class handles them.
        if (callbackId == null || sendToJs == null) {
            super.postJsMessage(json)
        } else {
            // Answers the page's callback with a success value and an empty string.
            repostJson(callbackId, sendToJs)
        }
    }

    /**
     * The receiver is unregistered before super.onDestroyView.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(this.requireActivity()).unregisterReceiver(redirectReceiver)
        super.onDestroyView()
    }
}
