/*
 * Builds stamp sheet items for chosen branches of one order through TicketSheetViewModel.
 * loadBranchTickets reads the tickets, and the buildItem override maps each one to an item with
 * the stamp flags it is handed. stampTickets is the base's items under this page's name, and a
 * consume click only raises a Unit event.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.TicketSheetViewModel

/** The stamp sheet: each ticket enters when the gate stamp is pressed on its page. */
class StampCheckViewModel(application: Application) : TicketSheetViewModel<StampCheckViewItem>(application) {

    val stampTickets: LiveData<List<StampCheckViewItem>> get() = items
    val onConsumeButton = MutableLiveData<Event<Unit>>()
    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String>>>()

    fun generateListItemByOrderNoWithBranchNo(orderNo: String, branchNoList: List<Int>) {
        loadBranchTickets(orderNo, branchNoList)
    }

    /**
     * isStamped is looked up separately by ticket id, so an item carries it alongside the
     * stampImage flag it was handed.
     */
    override fun buildItem(position: Int, ticket: UserTickets, stampImage: Boolean, stampVisible: Boolean) =
        StampCheckViewItem(
            position, ticket.user_ticket_id, ticketName(position), ticket.seat_type_detail, statusText(ticket),
            isStamped(ticket.user_ticket_id), stampImage, stampVisible
        )

    fun onConsumeButtonClick() {
        onConsumeButton.value = Event(Unit)
    }
}
