/*
 * The send page for one ticket. Opening the page asks the server to register a share code for the
 * order and ticket id, then shows the code as text and as a QR code. "Sent" returns the ticket id
 * through CustomLifecycleObserver.EXTRA_SENT_TICKETS. Closing asks the server to cancel the code,
 * but only if one was registered.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The send page of a ticket page (CustomLifecycleObserver.startSendWebView): the server hands out a
 * share code for the ticket, shown as a QR code for the companion to scan. "Sent" gives the ticket
 * back to the page as sent; closing sends nothing and cancels the code.
 */
class QRShareActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_share)
        val orderNo = intent.getStringExtra(BaseFragment.ARG_KEY_ORDER_NO).orEmpty()
        val tkid = intent.getStringExtra(CustomLifecycleObserver.EXTRA_USER_TICKET_ID).orEmpty()
        val done = findViewById<TextView>(R.id.share_done_button)
        // The close listener reads this flag; it stays false when the request fails, so there is
        // no code to cancel.
        var registered = false
        // The close button is wired before the request, so the page can still be closed when
        // onCreate returns early below.
        findViewById<TextView>(R.id.share_close_button).setOnClickListener {
            // the code registered on opening is cancelled, so the ticket can be sent again
            if (registered) post(R.string.api_path_send_cancel, orderNo, tkid)
            setResult(RESULT_CANCELED)
            finish()
        }
        // Waits for the server. On failure, the error text is already shown and the "Sent" button
        // is left as it is.
        val code = requestShareCode(orderNo, tkid) ?: return
        registered = true
        findViewById<TextView>(R.id.share_code_text).text = code
        // 240 dp in pixels, used as a square; at a density of 3 that is 720 by 720.
        val size = (240 * resources.displayMetrics.density).toInt()
        findViewById<ImageView>(R.id.share_qr_image)
            .setImageBitmap(BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, size, size))
        done.isEnabled = true
        done.setOnClickListener {
            // The result lists only this page's ticket id.
            setResult(RESULT_OK, Intent().putStringArrayListExtra(CustomLifecycleObserver.EXTRA_SENT_TICKETS, arrayListOf(tkid)))
            finish()
        }
    }

    /** The share code the server registered for the ticket, or null when it refused. */
    private fun requestShareCode(orderNo: String, tkid: String): String? {
        val json = post(R.string.api_path_share, orderNo, tkid)
        // Shows the server's err_msg when it is present and not empty, otherwise the generic
        // failure text.
        if (json == null || !TixApiClient.isOk(json)) {
            findViewById<TextView>(R.id.share_code_text).text =
                json?.optString("err_msg")?.ifEmpty { null } ?: getString(R.string.ticket_action_failed)
            return null
        }
        // optString returns an empty string when share_code is missing.
        return json.optString("share_code")
    }

    /** Posts a ticket action for the ticket with the stored session. */
    private fun post(pathId: Int, orderNo: String, tkid: String): JSONObject? {
        val repository = TicketCommonRepository()
        val params = ApiCommonRequest(
            repository.userId ?: 0, repository.uuid, repository.oemUserId, repository.deviceToken,
            repository.aid, repository.uid, repository.languageCode
        ).toParams()
        params["order_no"] = orderNo
        // tkids carries the single ticket id of this page.
        params["tkids"] = tkid
        // The request runs on IO, while runBlocking keeps the calling thread waiting for the
        // reply, or null.
        return runBlocking { withContext(Dispatchers.IO) { TixApiClient.post(getString(pathId), params) } }
    }
}
