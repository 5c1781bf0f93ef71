package jp.soltara.tixpluslib.ticket

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.database.table.UserTickets

/**
 * The stamp, QR and gate pass sheets and the vaccine unlock page: the tickets of an order that the
 * page was opened for (branchNoList holds their user ticket ids), one page each.
 */
abstract class TicketSheetViewModel<T>(application: Application) : TicketCheckViewModel(application) {

    protected val items = MutableLiveData<List<T>>()
    private val stampImages = HashMap<Int, Boolean>()
    private val stampVisibilities = HashMap<Int, Boolean>()

    protected abstract fun buildItem(position: Int, ticket: UserTickets, stampImage: Boolean, stampVisible: Boolean): T

    /** The order's tickets whose ids are in branchNoList, by the price branches they belong to. */
    protected fun loadBranchTickets(orderNo: String, branchNoList: List<Int>) {
        val all = query { userTicketsDao.getSelectUserTicketsAll(orderNo) }
        val branchNos = all.filter { it.user_ticket_id in branchNoList }.map { it.price_branch_no }.distinct()
        val tickets = query { userTicketsDao.getSelectUserTicketsByBranchNo(orderNo, branchNos) }
            .filter { it.user_ticket_id in branchNoList }
        loadTickets(orderNo, tickets)
        updateTicketViews()
    }

    override fun updateTicketViews(isFirst: Boolean) {
        reloadUserTickets()
        items.value = mUserTickets.mapIndexed { position, ticket ->
            buildItem(position, ticket, stampImages[position] ?: false, stampVisibilities[position] ?: false)
        }
    }

    fun setStampImage(position: Int, isStamped: Boolean) {
        stampImages[position] = isStamped
        updateTicketViews()
    }

    fun setStampVisibility(position: Int, visibility: Boolean) {
        stampVisibilities[position] = visibility
        updateTicketViews()
    }

    fun ticketName(position: Int): String = mTickets.getOrNull(position)?.mst_ticket_name ?: ""

    fun itemsLiveData(): LiveData<List<T>> = items
}
