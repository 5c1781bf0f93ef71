/*
 * Builds the gate pass pages from the base's loaded branch tickets, one GatePassViewItem per
 * ticket with its stamped state. consumeAll enters all of the tickets in a single enter call.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.app.Application
import androidx.lifecycle.LiveData
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.TicketSheetViewModel

/** The gate pass of a smart ticket: one press of the gate stamp lets the whole order in. */
class GatePassViewModel(application: Application) : TicketSheetViewModel<GatePassViewItem>(application) {

    val gatePassTickets: LiveData<List<GatePassViewItem>> get() = items

    fun generateList(orderNo: String, branchNoList: List<Int>) {
        loadBranchTickets(orderNo, branchNoList)
    }

    override fun buildItem(position: Int, ticket: UserTickets, stampImage: Boolean, stampVisible: Boolean) =
        GatePassViewItem(
            position, ticket.user_ticket_id, ticketName(position), ticket.seat_type_detail, statusText(ticket),
            isStamped(ticket.user_ticket_id)
        )

    /** Enters every ticket of the gate pass with the recognised stamp. */
    fun consumeAll() {
        // updateTicketViews follows so the pages are rebuilt with the new stamped state.
        enter(mUserTickets.map { it.user_ticket_id }, stampId)
        updateTicketViews()
    }
}
