/*
 * Builds QR sheet items for chosen branches of one order through TicketSheetViewModel.
 * loadBranchTickets reads the tickets, and the buildItem override maps each one to an item with
 * its entrance code. A consume click turns a page position back into that ticket's id for the
 * fragment.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.TicketSheetViewModel

/** The QR sheet: each ticket shows its entrance code; staff can let it in by hand. */
class QRCheckViewModel(application: Application) : TicketSheetViewModel<QRCheckViewItem>(application) {

    val qrTickets: LiveData<List<QRCheckViewItem>> get() = items
    val onConsumeButton = MutableLiveData<Event<String>>()
    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String>>>()

    fun generateList(orderNo: String, branchNoList: MutableList<Int>) {
        loadBranchTickets(orderNo, branchNoList)
    }

    /** The entrance code of a ticket: its order and ticket id. */
    fun qrText(ticket: UserTickets): String = "${ticket.order_no}-${ticket.user_ticket_id}"

    /**
     * qrText joins order number and ticket id with a hyphen, so order A100 with ticket 7 gives
     * A100-7.
     */
    override fun buildItem(position: Int, ticket: UserTickets, stampImage: Boolean, stampVisible: Boolean) =
        QRCheckViewItem(
            position, ticket.user_ticket_id, ticketName(position), ticket.seat_type_detail, statusText(ticket),
            isStamped(ticket.user_ticket_id), qrText(ticket)
        )

    fun onConsumeButtonClick(position: Int) {
        // A position outside mUserTickets throws; the id goes out as a string.
        onConsumeButton.value = Event(mUserTickets[position].user_ticket_id.toString())
    }
}
