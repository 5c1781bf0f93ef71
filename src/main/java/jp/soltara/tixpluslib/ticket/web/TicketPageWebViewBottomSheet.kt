/*
 * Abstract bottom-sheet WebView for ticket pages that shows each loaded page's title in its
 * header. It builds the page URL from values saved in shared preferences. A JavaScript "list load"
 * message stores its first parameter in resultBundle and closes the sheet with RESULT_OK. The
 * close button cancels with "distribution" set to false. Subclasses must provide the two-argument
 * getDefaultArguments; the four-argument overload is there to build the URL and title bundle.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import jp.soltara.tixpluslib.CommonParam
import jp.soltara.tixpluslib.JsCallbackAny
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.ticket.BaseFragment
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

abstract class TicketPageWebViewBottomSheet : WebViewBottomSheet() {
    override fun isVariableHeaderTitle(): Boolean {
        return true
    }

    /**
     * sendResult()で返すResult要素
     */
    var resultBundle: Bundle = Bundle()

    /**
     * Subclasses choose which URL and title resources a given order number uses.
     */
    abstract fun getDefaultArguments(parent: BaseFragment, orderNo: String): Bundle
    /**
     * Builds host + path + project code + query. For host "H", path "P", project "J", user "U",
     * session "S", language "L" and order "O", the URL is
     * "HPJ?user_id=U&uuid=S&lang_code=L&order_no=O".
     */
    fun getDefaultArguments(parent: BaseFragment, orderNo: String, @StringRes urlResId: Int, @StringRes titleResId: Int): Bundle {
        // Keys not yet saved give empty strings, so the URL still forms, with empty segments.
        val preference = parent.requireActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val projectCode = preference.getString("emtg_project_code", "").toString()
        val host = preference.getString("emtg_KEY_SDK_HOST", "").toString()
        val userId = preference.getString("emtg_key_user_id", "")
        val uuid = preference.getString("emtg_login_session_id", "")
        val langCode = preference.getString("emtg_key_lang_code", "")
        val urlPath = parent.util.getLocaleString(urlResId)
        val url = StringBuilder()
            .append(host)
            .append(urlPath)
            .append(projectCode)
            .append("?user_id=")
            .append(userId)
            .append("&uuid=").append(uuid)
            .append("&lang_code=").append(langCode)
            .append("&order_no=").append(orderNo)
            .toString()
        // Passes the built URL and the localized title on to the base class's two-argument
        // getDefaultArguments.
        return getDefaultArguments(url, parent.util.getLocaleString(titleResId))
    }

    /**
     * Unlike the receive-ticket sheet, this client does not override onPageStarted or the HTTP
     * auth callback.
     */
    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return request?.url?.toString()?.let {
                    return handleOverrideUrlLoading(it)
                }?: false
            }
        }
    }

    override fun handlePageFinished(view: WebView?, url: String?) {
        super.handlePageFinished(view, url)
        // The header follows the loaded document's title, which matches isVariableHeaderTitle
        // returning true.
        setHeaderTitle(view?.title)
        setReloadButton(true)
    }

    override fun onCloseButtonClick() {
        setResult(Activity.RESULT_CANCELED, bundleOf("distribution" to false))
        dismiss()
    }

    /**
     * postJsMessage()をオーバーライドしてWebView側(JavaScript)からのRESULT送信を受け取れるようにする。
     */
    @JavascriptInterface
    override fun postJsMessage(json: String) {
        var callbackId: Int? = null
        var sendToJs: SendToJs? = null

        try {
            // A decoding failure, or an empty params list, is caught below and sends the message
            // to the base class's handler.
            val postMessage: JsCallbackAny<CommonParam> = jsonFormat.decodeFromString(json)
            callbackId = postMessage.callbackId
            if (postMessage.callable.action == util.getLocaleString(R.string.callback_action_request_list_load)) {
                postMessage.callable.params[0]?.let { commonParam ->
                    resultBundle.putString(util.getLocaleString(R.string.callback_result_request_list_load), Json.encodeToString(commonParam))
                }

                // The result is set and the sheet dismissed before JavaScript gets its success
                // reply.
                sendResult(true)
                sendToJs = SendToJs(true, "")
            }
        } catch (e: Exception) {
            e.toString()
        }

        // Unhandled actions and failed decodes fall back to super.postJsMessage.
        if (callbackId == null || sendToJs == null) {
            super.postJsMessage(json)
        } else {
            repostJson(callbackId, sendToJs)
        }
    }

    // resultBundleを結果に設定して閉じる
    open fun sendResult(isForce: Boolean = false) {
        // Sends whatever resultBundle holds at this moment; the bundle is not cleared, so earlier
        // entries stay in it.
        setResult(Activity.RESULT_OK, resultBundle)
        this.dismiss()
    }
}
