package jp.soltara.tixpluslib.ticket

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.database.model.ConcertsDao
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.repository.GetMapCoordinateCoroutine
import jp.soltara.tixpluslib.ticket.repository.vaccineCertificateImgCoroutine
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import jp.soltara.tixpluslib.database.table.UserTickets
import java.util.Calendar

/**
 * The ticket page and the smart ticket: sending a ticket (trade, share, distribution), cancelling
 * a send, returning a distributed or cloak ticket. The server calls go to the ticket SDK host.
 */
abstract class TicketPageBaseViewModel(application: Application) : TicketCheckViewModel(application) {

    data class BlurButtonInfo(
        val position: Int,
        val tag: Int,
        val tkids: IntArray,
        val tguardId: String,
        val cid: Int,
        val precedeId: Int,
        val orderNo: String
    )

    private val _onSendButton = MutableLiveData<Event<String>>()
    val onSendButton: LiveData<Event<String>> = _onSendButton
    private val _onTicketSendCancelButtonClick = MutableLiveData<Event<BlurButtonInfo>>()
    val onTicketSendCancelButtonClick: LiveData<Event<BlurButtonInfo>> = _onTicketSendCancelButtonClick
    private val _onTicketSendCanceled = MutableLiveData<Event<Int>>()
    val onTicketSendCanceled: LiveData<Event<Int>> = _onTicketSendCanceled

    var mTicketInfo: List<Tickets> = emptyList()
    var mirrorPasscode: String? = null
    var isShowVaccinateDialog = false
    protected val mirrored = HashSet<Int>()

    protected val enterRedisplayButton = MutableLiveData<Event<Unit>>()
    protected val facePicMessage = MutableLiveData<Event<Unit>>()
    protected val vaccinateNotRegister = MutableLiveData<Event<Unit>>()
    protected val contactCompanion = MutableLiveData<Event<List<String>>>()
    protected val mirrorButton = MutableLiveData<Event<Int>>()
    protected val cancelButton = MutableLiveData<Event<String>>()
    protected val returnButton = MutableLiveData<Event<String>>()
    protected val privilegeButton = MutableLiveData<Event<Unit>>()
    protected val consumeButton = MutableLiveData<Event<Unit>>()
    protected val concertDetailsButton = MutableLiveData<Event<Unit>>()
    protected val vaccineButton = MutableLiveData<Event<Int>>()
    protected val vaccineGreenButton = MutableLiveData<Event<List<String>>>()
    protected val mapIcon = MutableLiveData<Event<ConcertsDao.MapCoordinate>>()

    protected val errorEvent = MutableLiveData<Event<ApiCommonError>>()
    protected val returnCloakEvent = MutableLiveData<Event<String>>()
    protected val distributionReturnedEvent = MutableLiveData<Event<String>>()

    /** Send button of a ticket: opens the send page for the order. */
    fun onSendButtonClick(position: Int) {
        _onSendButton.value = Event(mUserTickets[position].user_ticket_id.toString())
    }

    /** The cancel button's text resource for a ticket that is out for sending, or null. */
    fun cancelTag(ticket: UserTickets): Int? = when (ticket.blur_status) {
        BlurStatus.TRADING.ordinal -> R.string.blur_button_trading_cancel
        BlurStatus.WAITING_SEND_BACK.ordinal, BlurStatus.SHARING.ordinal, BlurStatus.SHARED.ordinal ->
            R.string.blur_button_shared_cancel
        BlurStatus.DISTRIBUTION.ordinal -> R.string.blur_button_distribution_cancel
        else -> null
    }

    /** Cancel button of a ticket: asks for confirmation with every ticket of the order that is out. */
    fun onTicketSendCancelButtonClick(position: Int) {
        val ticket = mUserTickets[position]
        val tag = cancelTag(ticket) ?: return
        val tkids = mUserTickets.filter { cancelTag(it) == tag }.map { it.user_ticket_id }.toIntArray()
        _onTicketSendCancelButtonClick.value = Event(
            BlurButtonInfo(position, tag, tkids, "", mCid, ticket.precede_id, ticket.order_no)
        )
    }

    fun onTicketSendCancelButtonPositive(info: BlurButtonInfo) {
        val params = linkedMapOf(
            "tkids" to info.tkids.joinToString(","),
            "tguard_id" to info.tguardId,
            "cid" to info.cid.toString(),
            "precede_id" to info.precedeId.toString(),
            "order_no" to info.orderNo
        )
        if (!postTicketAction(R.string.api_path_send_cancel, params)) {
            return
        }
        query { info.tkids.forEach { userTicketsDao.updateUserTicketBlurStatus(it, BlurStatus.NONE) } }
        reloadUserTickets()
        updateTicketViews()
        _onTicketSendCanceled.value = Event(
            when (info.tag) {
                R.string.blur_button_trading_cancel -> R.string.blur_trading_canceled
                R.string.blur_button_shared_cancel -> R.string.blur_shared_canceled
                else -> R.string.blur_distribution_canceled
            }
        )
    }

    /** Returns a cloak ticket to the seller. */
    fun returnCloak(position: Int) {
        val ticket = mUserTickets[position]
        if (postTicketAction(R.string.api_path_return_cloak, linkedMapOf(
                "tkid" to ticket.user_ticket_id.toString(), "order_no" to ticket.order_no))) {
            query { userTicketsDao.updateConsumptionStatusByCancel(ticket.user_ticket_id) }
            returnCloakEvent.value = Event(getApplication<Application>().getString(R.string.dialog_tag_return_cloak_finish))
        }
    }

    /** Returns a distributed ticket to the organiser. */
    fun returnDistribution(position: Int) {
        val ticket = mUserTickets[position]
        if (postTicketAction(R.string.api_path_return_distribution, linkedMapOf(
                "tkid" to ticket.user_ticket_id.toString(), "order_no" to ticket.order_no))) {
            val now = Calendar.getInstance()
            query {
                userTicketsDao.updateStatusOfDistribution(
                    ticket.user_ticket_id, now.get(Calendar.YEAR).toString(),
                    (now.get(Calendar.MONTH) + 1).toString(), now.get(Calendar.DAY_OF_MONTH).toString(),
                    now.get(Calendar.HOUR_OF_DAY).toString(), now.get(Calendar.MINUTE).toString()
                )
            }
            reloadUserTickets()
            updateTicketViews()
            distributionReturnedEvent.value = Event("returnDistributionSuccess")
        }
    }

    /** The send page reported these tickets sent: they wait for the receiver now. */
    fun <E> onSent(tickets: List<E>) {
        query {
            tickets.mapNotNull { it.toString().toIntOrNull() }
                .forEach { userTicketsDao.updateSentTicketStatus(it, 0) }
        }
        reloadUserTickets()
        updateTicketViews()
    }

    /**
     * Posts a ticket action to the ticket SDK API with the stored session. A refusal or a failed
     * call is reported through the error event and gives false.
     */
    private fun postTicketAction(pathId: Int, params: Map<String, String>): Boolean {
        val context = getApplication<Application>()
        val request = ApiCommonRequest(
            repository.userId ?: 0, repository.uuid, repository.oemUserId, repository.deviceToken,
            repository.aid, repository.uid, repository.languageCode
        ).toParams()
        request.putAll(params)
        val json = query { TixApiClient.post(context.getString(pathId), request) }
        if (json == null || !TixApiClient.isOk(json)) {
            errorEvent.value = Event(ApiCommonError(
                json?.optString("err_title")?.ifEmpty { null },
                json?.optString("err_msg")?.ifEmpty { null } ?: context.getString(R.string.ticket_action_failed)
            ))
            return false
        }
        return true
    }

    /** The view items of the order's tickets as stored now. */
    protected fun buildItems(): List<TicketPageViewItem> {
        reloadUserTickets()
        return mUserTickets.mapIndexed { position, ticket ->
            val stamped = ticket.entered == 1 && ticket.deleted == 0
            TicketPageViewItem(
                position, ticket.user_ticket_id, mTickets.getOrNull(position)?.mst_ticket_name ?: "",
                ticket.seat_type_detail, statusText(ticket), stamped, mirrored.contains(position),
                ticket.deleted == 0 && (ticket.entered == 1 || ticket.blur_status == BlurStatus.NONE.ordinal),
                !stamped && ticket.blur_status == BlurStatus.NONE.ordinal, cancelTag(ticket),
                (ticket.blur_status == BlurStatus.DISTRIBUTION_RECEIVED.ordinal || isCloak(position) && ticket.deleted == 0) && !stamped,
                checkRequiredVaccineConcert(mCid)
            )
        }
    }

    /** Reads the order's tickets now, so that the page can count them right away. */
    protected fun loadOrder(orderNo: String) {
        loadTickets(orderNo, query { userTicketsDao.getSelectUserTicketsAll(orderNo) })
        mTicketInfo = mTickets
        mirrorPasscode = mTickets.firstOrNull()?.let { getConsumedPasscode(it) }
        isShowVaccinateDialog = checkRequiredVaccineConcert(mCid) && certificateUrl().isNullOrEmpty()
    }

    /** A face picture notice is waiting in the preferences. */
    protected fun postFacePicMessage() {
        if (!getApplication<Application>().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                .getString("emtg_key_face_pic_message", null).isNullOrEmpty()) {
            facePicMessage.value = Event(Unit)
        }
    }

    /** The order's tickets have been opened on the device: shared tickets waiting for that show as shared. */
    fun changeOpenedDisplayStatus() {
        query {
            mUserTickets.filter { it.blur_status == BlurStatus.SHARING.ordinal }
                .forEach { userTicketsDao.updateUserTicketBlurStatus(it.user_ticket_id, BlurStatus.SHARED) }
        }
        reloadUserTickets()
    }

    fun changeMirrorStatus(position: Int, code: String?) {
        if (!mirrored.add(position)) {
            mirrored.remove(position)
        }
        updateTicketViews()
    }

    fun changeWarningMessageStatus(tickets: Tickets, showed: Boolean) {
        query { database.ticketsDao().insertTickets(tickets.copy(warning_message_showed = if (showed) 1 else 0)) }
    }

    /** The order's ticket row as stored now. */
    fun storedTicket(cid: Int): Tickets = query { database.ticketsDao().getTickets(orderNo) }
        ?.takeIf { it.mst_concert_id == cid } ?: mTickets[0]

    protected fun certificateUrl(): String? {
        val userId = getApplication<Application>().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            .getString("emtg_key_user_id", "")?.toIntOrNull() ?: return null
        return try {
            runBlocking { repository.vaccineCertificateImgCoroutine(userId) }
        } catch (e: Exception) {
            null
        }
    }

    // ---- buttons of a ticket ----

    fun onConsumeButtonClick() {
        consumeButton.value = Event(Unit)
    }

    fun onMirrorButtonClick(position: Int) {
        mirrorButton.value = Event(position)
    }

    /** A cloak ticket asks to be returned to the seller (returnCloak), a distributed one to the organiser. */
    fun onReturnButtonClick(position: Int) {
        if (isCloak(position)) {
            returnCloakEvent.value = Event(getApplication<Application>().getString(R.string.dialog_tag_return_cloak))
        } else {
            returnButton.value = Event("returnButtonClick")
        }
    }

    private fun isCloak(position: Int) = mTickets.getOrNull(position)?.cloak == 1

    fun onPrivilegeButtonClick() {
        privilegeButton.value = Event(Unit)
    }

    fun onConcertDetailsButtonClick() {
        concertDetailsButton.value = Event(Unit)
    }

    /** The venue of the order's performance on the map. */
    fun onMapIconClick() {
        val result = Ref.ObjectRef<ConcertsDao.MapCoordinate?>()
        runBlocking { GetMapCoordinateCoroutine(result, repository, mCid)() }
        result.element?.let { mapIcon.value = Event(it) }
    }

    fun onEnterRedisplayButtonClick() {
        enterRedisplayButton.value = Event(Unit)
    }

    /** Contact the companion: the performance, its date, the seat and the order number. */
    fun onContactCompanionClick(position: Int) {
        val ticket = mUserTickets[position]
        contactCompanion.value = Event(listOf(
            mTickets.getOrNull(position)?.mst_ticket_name ?: "",
            java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", java.util.Locale.JAPAN).format(java.util.Date(ticket.date)),
            ticket.seat_type_detail,
            ticket.order_no
        ))
    }

    /** 0: not checked yet (unlock page), 1: checked (certificate), 2: cannot be checked (lock dialog). */
    fun onVaccineButtonClick(position: Int) {
        when (getVaccineStatus(mUserTickets[position].user_ticket_id)) {
            0 -> vaccineButton.value = Event(0)
            1 -> {
                val url = certificateUrl()
                if (url.isNullOrEmpty()) {
                    vaccinateNotRegister.value = Event(Unit)
                } else {
                    vaccineGreenButton.value = Event(listOf(url, ""))
                }
            }
            else -> vaccineButton.value = Event(1)
        }
    }
}
