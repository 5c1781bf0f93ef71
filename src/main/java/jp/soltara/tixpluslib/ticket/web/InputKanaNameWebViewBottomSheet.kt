/*
 * Lets the base sheet try each URL first. The kana-name done link then sets RESULT_OK with
 * name_kana_update true and dismisses the sheet, and any other URL loads normally.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import androidx.core.os.bundleOf

/** The kana-name registration page; its done link reports name_kana_update so the list reloads. */
class InputKanaNameWebViewBottomSheet : WebViewBottomSheet() {
    override fun handleOverrideUrlLoading(url: String): Boolean {
        if (super.handleOverrideUrlLoading(url)) return true
        if (url.startsWith("tixsdkschme://nameKanaUpdate")) {
            setResult(Activity.RESULT_OK, bundleOf("name_kana_update" to true))
            dismiss()
            return true
        }
        return false
    }
}
