/*
 * Drives the smart ticket screen on top of TicketPageBaseViewModel: setSmartTicketListItem loads
 * the order, and each updateTicketViews call from the base rebuilds the list as
 * SmartTicketViewItem rows. The base's click, error and map events are exposed read-only for the
 * fragment to observe. Actions on the whole order either change every matching ticket or go
 * through the first ticket, at position 0.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.database.model.ConcertsDao
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.TicketFooterItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

/** The tickets of one order as a smart ticket: all of them enter together through the gate pass. */
class SmartTicketViewModel(application: Application) : TicketPageBaseViewModel(application) {

    private val _smartTicketList = MutableLiveData<List<SmartTicketViewItem>>()
    val smartTicketList: LiveData<List<SmartTicketViewItem>> = _smartTicketList
    private val backInfoButton = MutableLiveData<Event<Unit>>()

    /**
     * Read-only views of the base's events, so observers cannot post to them.
     */
    val onEnterRedisplayButton: LiveData<Event<Unit>> get() = enterRedisplayButton
    val onVaccinateNotRegister: LiveData<Event<Unit>> get() = vaccinateNotRegister
    val onContactCompanion: LiveData<Event<List<String>>> get() = contactCompanion
    val onMirrorButton: LiveData<Event<Int>> get() = mirrorButton
    val onCancelButton: LiveData<Event<String>> get() = cancelButton
    val onReturnButton: LiveData<Event<String>> get() = returnButton
    val onDistributionReturned: LiveData<Event<String>> get() = distributionReturnedEvent
    val onReturnCloak: LiveData<Event<String>> get() = returnCloakEvent
    val onPrivilegeButton: LiveData<Event<Unit>> get() = privilegeButton
    val onConsumeButton: LiveData<Event<Unit>> get() = consumeButton
    val onConcertDetailsButton: LiveData<Event<Unit>> get() = concertDetailsButton
    val onBackInfoButton: LiveData<Event<Unit>> get() = backInfoButton
    val onVaccineButton: LiveData<Event<Int>> get() = vaccineButton
    val onVaccineGreenButton: LiveData<Event<List<String>>> get() = vaccineGreenButton
    val onError: LiveData<Event<ApiCommonError>> get() = errorEvent
    val onMapIcon: LiveData<Event<ConcertsDao.MapCoordinate>> get() = mapIcon

    fun setSmartTicketListItem(orderNo: String) {
        loadOrder(orderNo)
    }

    override fun updateTicketViews(isFirst: Boolean) {
        // Setting value rather than posting requires the main thread.
        _smartTicketList.value = buildItems().map { SmartTicketViewItem(it) }
    }

    fun setFooterVisibility(): TicketFooterItem {
        // An empty ticket list gives false for the first flag. Otherwise the flag is true when the
        // first ticket has a new memocolle or a privilege URL; the second flag is always true.
        val ticket = mTickets.getOrNull(0)
        return TicketFooterItem(
            ticket != null && (ticket.mst_ticket_is_new_memocolle == 1 || !ticket.mst_ticket_privilege_url.isNullOrEmpty()),
            true
        )
    }

    fun onBackInfoButtonClick() {
        backInfoButton.value = Event(Unit)
    }

    /**
     * True when canDisplay gives a non-empty result for the loaded order.
     */
    fun isCanDisplayTickets(): Boolean = !canDisplay(orderNo).isNullOrEmpty()

    /**
     * Needs the order loaded; with no ticket info the index throws.
     */
    fun firstTicketInfo(): Tickets = mTicketInfo[0]

    /** The order has entered: its first ticket is stamped. */
    fun isStamped(): Boolean = mUserTickets.isNotEmpty() && isStamped(mUserTickets[0].user_ticket_id)

    /** Staff let the whole order in by hand. */
    fun onManualStamp() {
        // Indices are picked before any change, so only tickets not yet stamped are changed; for
        // example, with the second of three stamped, positions 0 and 2 are.
        mUserTickets.indices.filter { !isStamped(mUserTickets[it].user_ticket_id) }
            .forEach { changeConsumptionStatus(it, true, true) }
    }

    /** Staff take the order's entry back. */
    fun onCancelStamp() {
        // Only stamped tickets are changed back; unstamped ones are left alone.
        mUserTickets.indices.filter { isStamped(mUserTickets[it].user_ticket_id) }
            .forEach { changeConsumptionStatus(it, false, false) }
    }

    fun onExecuteReturn() {
        // The order is returned through its first ticket.
        returnDistribution(0)
    }

    fun changeDisplayForVaccineStatus() {
        // Works on the first ticket, position 0.
        changeDisplayForVaccineStatus(0)
    }
}
