/*
 * Shared state and actions for the ticket screens. loadTickets fixes the order, its user tickets
 * and the concert id. Positions in mUserTickets and mTickets match the pages, so
 * changeConsumptionStatus and changeDisplayForVaccineStatus take a page position. An entry updates
 * the local database first. An entry by stamp is then also appended, under the SoltaraHelper class
 * lock, to the stamp log that SoltaraHelper.stampTicketsDelay uploads. Database reads go through
 * query, and repository calls go through runBlocking, so every public call blocks its caller until
 * the work is done.
 */
package jp.soltara.tixpluslib.ticket

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.database.TixPlusDatabase
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.model.VaccineCertificateDao
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import jp.soltara.tixpluslib.ticket.repository.GetInfoForVaccineCoroutine
import jp.soltara.tixpluslib.ticket.repository.GetPasscodeCoroutine
import jp.soltara.tixpluslib.ticket.repository.SelectStampCoordinatesFetchCoroutine
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import jp.soltara.tixpluslib.ticket.repository.isVaccineConcertCoroutine
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * What the ticket page, the smart ticket, the stamp / QR / gate pass sheets and the vaccine unlock
 * page share: the order's tickets as stored on the device, their entry and vaccine states, the
 * passcode for manual entry and the device size.
 */
abstract class TicketCheckViewModel(application: Application) : BaseViewModel(application) {
    /**
     * One shared database instance for the application.
     */
    protected val database: TixPlusDatabase = TixPlusDatabase.getInstance(application)
    protected val userTicketsDao: UserTicketsDao = database.userTicketsDao()
    /**
     * Created only on first use.
     */
    protected val repository: TicketCommonRepository by lazy { TicketCommonRepository() }

    /**
     * Set by loadTickets; enter writes it into every stamp log entry, so loadTickets must run
     * before any entry.
     */
    var orderNo: String = ""
    var mUserTickets: List<UserTickets> = emptyList()
    var mTickets: MutableList<Tickets> = mutableListOf()
    /**
     * The order's concert id; stampCoordinates uses it to find the gate stamp.
     */
    var mCid: Int = 0

    /** The stamp recognised last by a stamp view; 0 for a manual entry. */
    var stampId: Int = 0

    /**
     * Set by setDeviceSizeFlg and observed through getDeviceSizeFlg.
     */
    private val deviceSizeFlg = MutableLiveData<Int>()

    /** Runs a database query off the main thread and waits for it. */
    protected fun <T> query(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /** Reads the order's tickets again after a change and shows them. */
    abstract fun updateTicketViews(isFirst: Boolean = false)

    /** The order's ticket row, once per user ticket, so that mTickets is indexed like the pages. */
    protected fun loadTickets(orderNo: String, userTickets: List<UserTickets>) {
        this.orderNo = orderNo
        mUserTickets = userTickets
        val tickets = query { database.ticketsDao().getTickets(orderNo) }
        // The same ticket row is repeated once per user ticket; for example, three user tickets
        // give three copies. When the row is null, mTickets is empty.
        mTickets = userTickets.mapNotNull { tickets }.toMutableList()
        mCid = query { userTicketsDao.getCidByOrderNo(orderNo) }
    }

    protected fun reloadUserTickets() {
        // Each row is read again by its id; a row that is no longer found keeps its previous
        // value.
        mUserTickets = mUserTickets.map { query { userTicketsDao.isUserTicketsRecord(it.user_ticket_id) } ?: it }
    }

    /** 0: phone, 1: wide phone, 2: tall screen (height above 1.8 times the width). */
    fun setDeviceSizeFlg(): Int {
        val metrics = getApplication<Application>().resources.displayMetrics
        // coerceAtLeast(1) avoids dividing by a zero width. For example, 1080x2340 gives 2.17,
        // which is 2; 1080x1920 gives 1.78, which is 1; 1200x1600 gives 1.33, which is 0.
        val ratio = metrics.heightPixels.toFloat() / metrics.widthPixels.coerceAtLeast(1)
        val flg = when {
            ratio > 1.8f -> 2
            ratio > 1.5f -> 1
            else -> 0
        }
        deviceSizeFlg.value = flg
        return flg
    }

    fun getDeviceSizeFlg(): LiveData<Int> = deviceSizeFlg

    /**
     * Uses the stored flag, and computes it only when none has been set yet.
     */
    fun setItemDeviceSizeFlg(): Int = deviceSizeFlg.value ?: setDeviceSizeFlg()

    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun isStamped(tkid: Int): Boolean {
        // A ticket that is not in the database counts as not stamped.
        val ticket = query { userTicketsDao.isUserTicketsRecord(tkid) } ?: return false
        return ticket.entered == 1 && ticket.deleted == 0
    }

    /** The staff passcode of the ticket's performance. */
    fun getConsumedPasscode(tickets: Tickets): String? {
        // The coroutine fills in result.element; it stays null when no passcode was set.
        val result = Ref.ObjectRef<String?>()
        runBlocking { GetPasscodeCoroutine(result, repository, tickets.mst_concert_id)() }
        return result.element
    }

    /**
     * Only the first ticket is asked; an empty list gives null.
     */
    fun getConsumedPasscode(tickets: List<Tickets>): String? = tickets.firstOrNull()?.let { getConsumedPasscode(it) }

    /**
     * Requires loadTickets to have found a ticket row; an empty mTickets throws
     * IndexOutOfBoundsException.
     */
    fun firstTicket(): Tickets = mTickets[0]

    /** Marks the ticket on the page entered (consume) or its entry cancelled, and shows it. */
    fun changeConsumptionStatus(position: Int, consume: Boolean, isManual: Boolean) {
        val tkid = mUserTickets[position].user_ticket_id
        if (consume) {
            // A manual entry is recorded with stamp 0, so it adds nothing to the upload log.
            enter(listOf(tkid), if (isManual) 0 else stampId)
        } else {
            query { userTicketsDao.updateConsumptionStatusByCancel(tkid) }
        }
        // Reloaded before the views are redrawn, so they show the new state.
        reloadUserTickets()
        updateTicketViews()
    }

    /**
     * Marks the tickets entered now ("y/m/d h:mm") with the stamp; an entry by stamp (stampId not 0)
     * is also kept under emtg_stamp_logs for SoltaraHelper.stampTicketsDelay to upload.
     */
    protected fun enter(tkids: List<Int>, stampId: Int) {
        // One Calendar, so the date fields and timeInMillis describe the same instant.
        val now = Calendar.getInstance()
        query {
            // Calendar.MONTH counts from 0, so January is stored as "1"; minutes are zero-padded,
            // so 9:05 gives hour "9" and minute "05".
            userTicketsDao.updateConsumptionStatusByConsumedList(
                tkids, stampId, now.get(Calendar.YEAR).toString(), (now.get(Calendar.MONTH) + 1).toString(),
                now.get(Calendar.DAY_OF_MONTH).toString(), now.get(Calendar.HOUR_OF_DAY).toString(),
                "%02d".format(now.get(Calendar.MINUTE)), now.timeInMillis
            )
        }
        // Stamp 0 (a manual entry) stops here, so nothing is logged for upload.
        if (stampId == 0) return
        // the preferences the upload (SoltaraHelper) reads
        val prefs = SoltaraSDK.context.getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)
        // The same lock stampTicketsDelay holds, so the upload cannot clear the log between this
        // read and this write.
        synchronized(SoltaraHelper::class.java) {
            // Starts a new array when there is no log; each ticket then adds one entry.
            val logs = JSONArray(prefs.getString(SoltaraHelperPlugin.EMTG_STAMP_LOGS, null) ?: "[]")
            tkids.forEach {
                logs.put(JSONObject().put("user_ticket_id", it).put("order_no", orderNo).put("stamp_id", stampId).put("gps_time", now.timeInMillis))
            }
            // commit() writes inside the lock, so the upload's comparison already sees the new
            // log.
            prefs.edit().putString(SoltaraHelperPlugin.EMTG_STAMP_LOGS, logs.toString()).commit()
        }
    }

    /** Tickets that can enter now: not entered, and at a vaccine-required concert no longer waiting for the unlock. */
    fun canStamp(orderNo: String): List<Int>? {
        // At a vaccine-required concert, tickets still waiting for the vaccine unlock are held
        // back.
        val locked = if (checkRequiredVaccineConcert(query { userTicketsDao.getCidByOrderNo(orderNo) })) canUnlock(orderNo)!! else emptyList()
        // For example, enterable tickets [1, 2, 3] with 2 waiting for the unlock give [1, 3].
        return query { userTicketsDao.canStampTickets(orderNo) }.filter { it !in locked }.toMutableList()
    }

    /** Tickets whose vaccination can still be checked on the device (not entered, not unlocked yet). */
    fun canUnlock(orderNo: String): List<Int>? = query { userTicketsDao.canUnlockTickets(orderNo) }.filter { getVaccineStatus(it) == 0 }.toMutableList()

    fun canDisplay(orderNo: String): List<Int>? = query { userTicketsDao.canDisplayTickets(orderNo) }.toMutableList()

    fun checkRequiredVaccineConcert(cid: Int): Boolean = runBlocking { repository.isVaccineConcertCoroutine(cid) }

    /** Entry is possible on the day of the performance only. */
    fun withinStampTerm(tickets: Tickets): Boolean {
        // Uses the date of the first user ticket of the same order; with no such ticket, the
        // answer is false.
        val date = mUserTickets.firstOrNull { it.order_no == tickets.order_no }?.date ?: return false
        val day = Calendar.getInstance().apply { timeInMillis = date }
        val today = Calendar.getInstance()
        // Compares calendar days in the device's time zone, so 23:59 and 00:01 on the next day do
        // not match.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** 0: vaccination not checked yet, 1: checked (unlocked), 2: cannot be checked on the device. */
    fun getVaccineStatus(tkid: Int): Int {
        val result = Ref.ObjectRef<UserTicketsDao.Vaccine?>()
        runBlocking { GetInfoForVaccineCoroutine(result, repository, tkid)() }
        // With no vaccine record at all, the status is 2.
        val vaccine = result.element ?: return 2
        return when {
            // A completed check wins over any vp_status.
            vaccine.checkFlg == 1 -> 1
            vaccine.vp_status == VaccineCertificateDao.VP_STATUS_NONE -> 0
            else -> 2
        }
    }

    /** Locks the vaccine check of the ticket on the page again. */
    fun changeDisplayForVaccineStatus(position: Int) {
        // Resets the check flag to 0, so getVaccineStatus reports it as unchecked again while
        // vp_status allows.
        query { userTicketsDao.updateVaccineCheckStatus(mUserTickets[position].user_ticket_id, 0) }
        updateTicketViews()
    }

    /**
     * Kept for the life of the view model once fetched.
     */
    private var coordinates: List<StampCoordinate?>? = null

    /** The points of the gate stamp of the order's performance. */
    fun stampCoordinates(): List<StampCoordinate?> {
        // A cached list, even an empty one, is returned without asking again, even if mCid has
        // since changed.
        coordinates?.let { return it }
        // When the concert has no stamp, an empty list is returned and nothing is cached.
        val stampId = query { database.stampsDao().getStampId(mCid) } ?: return emptyList()
        val result = Ref.ObjectRef<List<StampCoordinate?>?>()
        runBlocking { withContext(Dispatchers.IO) { SelectStampCoordinatesFetchCoroutine(result, repository, stampId)() } }
        return (result.element ?: emptyList()).also { coordinates = it }
    }

    /** Passes a stamp view's events on, with the recognised stamp kept for the entry record. */
    fun stampListener(view: BaseStampView, listener: BaseStampView.StampedListener) =
        object : BaseStampView.StampedListener {
            override fun onStamped(isManual: Boolean) {
                // Set before the listener is told, so a changeConsumptionStatus call made from it
                // records this stamp; no match gives 0.
                stampId = view.matchedStampId ?: 0
                listener.onStamped(isManual)
            }

            override fun setStampImage(isStamped: Boolean) = listener.setStampImage(isStamped)

            override fun setStampVisibility(visibility: Boolean) = listener.setStampVisibility(visibility)
        }

    /**
     * Turns the two-character sequence backslash-n and <br> tags into real line breaks.
     */
    fun formatTextForNewLine(text: String): String = text.replace("\\n", "\n").replace("<br>", "\n")

    fun statusText(ticket: UserTickets): String {
        val context = getApplication<Application>()
        return if (ticket.entered == 1 && ticket.deleted == 0) {
            // A null stamped_date leaves only the "entered" text followed by a space.
            context.getString(jp.soltara.tixpluslib.R.string.ticket_entered) + " " + (ticket.stamped_date ?: "")
        } else {
            context.getString(jp.soltara.tixpluslib.R.string.ticket_not_entered)
        }
    }
}
