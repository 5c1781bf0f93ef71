/*
 * Builds vaccine unlock items for chosen branches of one order through TicketSheetViewModel, each
 * taking its status from getVaccineStatus by ticket id. changeDisplayByVaccineUnlock writes one
 * ticket's check status and then calls updateTicketViews to rebuild the items. onUnlockButtonClick
 * only raises a Unit event for the fragment.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.TicketSheetViewModel

/** The vaccine unlock page: a stamp or the staff passcode confirms a ticket's vaccination check. */
class VaccineUnlockViewModel(application: Application) : TicketSheetViewModel<VaccineUnlockViewItem>(application) {

    val vaccineUnlocks: LiveData<List<VaccineUnlockViewItem>> get() = items
    val onUnlockButton = MutableLiveData<Event<Unit>>()

    fun generateList(orderNo: String, branchNoList: List<Int>) {
        loadBranchTickets(orderNo, branchNoList)
    }

    override fun buildItem(position: Int, ticket: UserTickets, stampImage: Boolean, stampVisible: Boolean) =
        VaccineUnlockViewItem(
            position, ticket.user_ticket_id, ticketName(position), getVaccineStatus(ticket.user_ticket_id),
            stampImage, stampVisible
        )

    /** Records the vaccination check of the ticket on the page (unlock) or takes it back. */
    fun changeDisplayByVaccineUnlock(position: Int, unlock: Boolean) {
        // Writes 1 to unlock and 0 to take it back, the values the adapter reads as unlocked and
        // locked. A position outside mUserTickets throws.
        query { userTicketsDao.updateVaccineCheckStatus(mUserTickets[position].user_ticket_id, if (unlock) 1 else 0) }
        updateTicketViews()
    }

    fun onUnlockButtonClick() {
        onUnlockButton.value = Event(Unit)
    }
}
