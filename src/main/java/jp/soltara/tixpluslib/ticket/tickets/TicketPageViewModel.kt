/*
 * Turns one order's tickets into TicketPageViewItem rows and hands the base class's one-shot
 * events to the page as read-only LiveData. generateTicketItemsByOrderNo runs loadOrder before
 * rebuilding, so the rows follow the order just read. getFooterItem and onExecuteReturn take the
 * same page position the rows carry.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.database.model.ConcertsDao
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.TicketFooterItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

/** The tickets of one order on the ticket page, and what their buttons start. */
open class TicketPageViewModel(application: Application) : TicketPageBaseViewModel(application) {

    /**
     * Private, so within this class only updateTicketViews writes it; the page observes it through
     * tickets.
     */
    private val _tickets = MutableLiveData<List<TicketPageViewItem>>()
    val tickets: LiveData<List<TicketPageViewItem>> = _tickets

    /**
     * Each getter returns a base-class event source typed as LiveData, so the page can observe it
     * but not post to it.
     */
    fun getOnEnterRedisplayButton(): LiveData<Event<Unit>> = enterRedisplayButton
    fun getOnFacePicMessage(): LiveData<Event<Unit>> = facePicMessage
    fun getOnVaccinateNotRegister(): LiveData<Event<Unit>> = vaccinateNotRegister
    fun getOnContactCompanion(): LiveData<Event<List<String>>> = contactCompanion
    fun getOnMirrorButton(): LiveData<Event<Int>> = mirrorButton
    fun getOnCancelButton(): LiveData<Event<String>> = cancelButton
    fun getOnReturnButton(): LiveData<Event<String>> = returnButton
    fun getOnDistributionReturned(): LiveData<Event<String>> = distributionReturnedEvent
    fun getOnReturnCloak(): LiveData<Event<String>> = returnCloakEvent
    fun getOnPrivilegeButton(): LiveData<Event<Unit>> = privilegeButton
    fun getOnConsumeButton(): LiveData<Event<Unit>> = consumeButton
    fun getOnConcertDetailsButton(): LiveData<Event<Unit>> = concertDetailsButton
    fun getOnVaccineButton(): LiveData<Event<Int>> = vaccineButton
    fun getOnVaccineGreenButton(): LiveData<Event<List<String>>> = vaccineGreenButton
    fun getOnError(): LiveData<Event<ApiCommonError>> = errorEvent
    fun getOnMapIcon(): LiveData<Event<ConcertsDao.MapCoordinate>> = mapIcon

    /** Reads the order's tickets now, so that the page can count them right away. */
    fun generateTicketItemsByOrderNo(orderNo: String) {
        loadOrder(orderNo)
        updateTicketViews()
    }

    override fun updateTicketViews(isFirst: Boolean) {
        // Assigning value is LiveData.setValue, which must run on the main thread.
        _tickets.value = buildItems()
        // The face-photo message is posted only when isFirst is true, so later rebuilds do not
        // show it again.
        if (isFirst) {
            postFacePicMessage()
        }
    }

    fun getFooterItem(position: Int): TicketFooterItem {
        // getOrNull turns an out-of-range position into a false first flag instead of an
        // exception. The flag is true when mst_ticket_is_new_memocolle is 1 or a privilege URL is
        // set: 0 with an empty URL gives false, and 0 with a URL gives true. The second flag is
        // always false.
        val ticket = mTickets.getOrNull(position)
        return TicketFooterItem(
            ticket != null && (ticket.mst_ticket_is_new_memocolle == 1 || !ticket.mst_ticket_privilege_url.isNullOrEmpty()),
            false
        )
    }

    fun onExecuteReturn(position: Int) {
        returnDistribution(position)
    }
}
