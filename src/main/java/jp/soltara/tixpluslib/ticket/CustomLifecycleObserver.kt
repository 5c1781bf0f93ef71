/*
 * Connects a ticket page to the QRShareActivity send page through an ActivityResultRegistry entry
 * under KEY. The launcher is registered when the owner is created, or lazily on the first send. It
 * is unregistered when the owner is destroyed. A successful result carries the sent ticket ids
 * back to the page's updateSentUserTicket.
 */
package jp.soltara.tixpluslib.ticket

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Opens the send page (trade, share, distribution) of an order for a result; the tickets it sent
 * go back to the ticket page. Registered without an owner, as it is added while the page is resumed.
 */
class CustomLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val fragment: Fragment
) : DefaultLifecycleObserver {
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Registers early, so a launcher under KEY exists before the first startSendWebView call.
     */
    override fun onCreate(owner: LifecycleOwner) {
        register()
    }

    /**
     * Returns the stored launcher, or registers a new one when none exists yet or onDestroy
     * cleared it.
     */
    private fun register(): ActivityResultLauncher<Intent> = launcher ?: registry.register(
        KEY, ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val sent = result.data?.getStringArrayListExtra(EXTRA_SENT_TICKETS)
        // A cancelled result, or one without the id list, changes nothing; so does a fragment that
        // is not a TicketPageBaseFragment.
        if (result.resultCode == Activity.RESULT_OK && sent != null) {
            (fragment as? TicketPageBaseFragment)?.updateSentUserTicket(sent)
        }
    }.also { launcher = it }

    fun startSendWebView(orderNo: String, tkid: String) {
        // the send page's activity (QRShareActivity) is the ticket-page area's
        val intent = Intent().setClassName(fragment.requireContext(), "jp.soltara.tixpluslib.ticket.QRShareActivity")
            .putExtra(BaseFragment.ARG_KEY_ORDER_NO, orderNo)
            .putExtra(EXTRA_USER_TICKET_ID, tkid)
        // Goes through register(), so a send still works when onCreate has not run or the launcher
        // was released.
        register().launch(intent)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A key-only registration is not tied to a lifecycle, so it must be released here by hand.
        launcher?.unregister()
        launcher = null
    }

    companion object {
        const val KEY = "ticket_send"
        const val EXTRA_USER_TICKET_ID = "tag"
        const val EXTRA_SENT_TICKETS = "sent_tickets"
    }
}
