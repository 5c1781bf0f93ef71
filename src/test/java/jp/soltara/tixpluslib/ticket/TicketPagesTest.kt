package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.soltara.tixpluslib.R
import jp.co.jalmevel.emtgapp.stub.TixServer
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.database.TixPlusDatabase
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.Stamps
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView
import jp.soltara.tixpluslib.ticket.tickets.TicketPageAdapter
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The ticket pages as the ticket list opens them (a replace into the list's ConstraintLayout
 * container with the order number), on tickets stored on the device.
 */
@RunWith(RobolectricTestRunner::class)
class TicketPagesTest {
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var db: TixPlusDatabase
    private val containerId = View.generateViewId()
    private val now = System.currentTimeMillis()
    private val yesterday = now - 24 * 3600 * 1000L

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
            .putString("emtg_key_user_id", "7").putString("emtg_project_code", "sampleband").commit()
        db = TixPlusDatabase.getInstance(context)
        io { db.clearAllTables() }
        BaseFragment.range = Point(0, 0)
        BaseFragment.scale = 1f
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        activity.setContentView(ConstraintLayout(activity).apply { id = containerId })
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An order of [count] tickets of concert 10 whose gate stamp (id 3) has three points. */
    private fun store(orderNo: String, count: Int, date: Long, stampType: Int = TicketType.STAMP.value,
                      smart: String = "0", requireVaccine: Int = 0, blurStatus: Int = 0) {
        io {
            db.ticketsDao().insertTickets(Tickets(orderNo, 10, mst_ticket_name = "Live $orderNo",
                stamp_type = stampType, smart_ticket_flg = smart))
            db.concertsDao().insertConcerts(Concerts(10, 1, require_vaccine = requireVaccine))
            db.stampsDao().insertStamps(Stamps(10, 3, "1234"))
            db.stampCoordinateDao().deleteByStampId(3)
            db.stampCoordinateDao().insertStampCoordinates(STAMP_POINTS.map { StampCoordinate(0, 3, it.first, it.second) })
            for (i in 1..count) {
                db.userTicketsDao().insertUserTickets(UserTickets(100 + i, orderNo, user_id = 10, date = date,
                    price_branch_no = 1, seat_type_detail = "Seat $i", blur_status = blurStatus))
            }
        }
    }

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun ticket(tkid: Int) = io { db.userTicketsDao().isUserTicketsRecord(tkid)!! }

    private fun open(page: Fragment, orderNo: String): Fragment {
        page.arguments = Bundle().apply { putString("orderNo", orderNo) }
        activity.supportFragmentManager.beginTransaction().replace(containerId, page).addToBackStack("ticket_list").commit()
        idle()
        return page
    }

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun dialog(tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    /** Types the passcode into the dialog shown under [tag] and confirms it. */
    private fun confirm(tag: String, passcode: String?) {
        val view = dialog(tag)!!.dialog!!.window!!.decorView
        passcode?.let { view.findViewById<EditText>(R.id.passcode_edit_text).setText(it) }
        view.findViewById<View>(R.id.positive_button).performClick()
        // The check runs off the main thread: wait for its answer (an error dialog) for up to a second.
        repeat(50) {
            idle()
            if (dialog(Dialog.DIALOG_TAG_ERROR) != null) return
            Thread.sleep(20)
        }
    }

    private fun pageView(pager: ViewPager2, position: Int): View {
        idle(100)
        val recycler = pager.getChildAt(0) as RecyclerView
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Presses a stamp whose points are [points] (dp) onto [view], shifted by 40 dp. */
    private fun press(view: View, points: List<Pair<Float, Float>>) {
        val density = view.resources.displayMetrics.density
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) {
            MotionEvent.PointerCoords().apply { x = (points[it].first + 40) * density; y = (points[it].second + 40) * density }
        }
        val time = SystemClock.uptimeMillis()
        val action = MotionEvent.ACTION_POINTER_DOWN or ((points.size - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        idle()
    }

    @Test
    fun ticketPageShowsTheOrderAndConsumesWithThePasscode() {
        store("A1", 3, yesterday)
        val page = open(TicketPageFragment(), "A1")
        val root = page.requireView()
        val pager = root.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals("1 / 3", root.findViewById<TextView>(R.id.tickets_count).text.toString())

        pageView(pager, 0).findViewById<View>(R.id.consume_button).performClick()
        idle()
        confirm("consumed", "0000")
        assertEquals(0, ticket(101).entered)
        assertNotNull(dialog(Dialog.DIALOG_TAG_ERROR))

        dialog(Dialog.DIALOG_TAG_ERROR)!!.dismiss()
        idle()
        pageView(pager, 0).findViewById<View>(R.id.consume_button).performClick()
        idle()
        confirm("consumed", "1234")
        assertEquals(1, ticket(101).entered)
        repeat(10) { Thread.sleep(20); idle(20) }
        assertTrue((pager.adapter as TicketPageAdapter).currentList[0].status.startsWith("Entered"))
    }

    @Test
    fun stampSheetRecognisesTheGateStampOnly() {
        store("B1", 1, now)
        open(TicketPageFragment(), "B1")
        idle(1000)
        val sheet = shown<StampCheckFragment>()!!
        val stampArea = pageView(sheet.requireView().findViewById(R.id.view_pager), 0)
            .findViewById<BaseStampView>(R.id.stamp_area)

        press(stampArea, listOf(0f to 0f, 30f to 0f, 0f to 45f))
        assertEquals(0, ticket(101).entered)

        press(stampArea, STAMP_POINTS)
        assertEquals(1, ticket(101).entered)
        assertEquals("3", ticket(101).stamp_id)
    }

    @Test
    fun qrSheetShowsEachCodeAndConsumesByHand() {
        store("C1", 2, now, stampType = TicketType.QR.value)
        open(TicketPageFragment(), "C1")
        idle(1000)
        val sheet = shown<QRCheckFragment>()!!
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals("C1-101", pageView(pager, 0).findViewById<TextView>(R.id.qr_text).text.toString())

        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        confirm("consumed", "1234")
        assertEquals(1, ticket(101).entered)
        assertEquals(0, ticket(102).entered)
    }

    @Test
    fun vaccineUnlockNeedsThePasscode() {
        store("D1", 1, yesterday, requireVaccine = 1)
        val page = open(TicketPageFragment(), "D1")
        pageView(page.requireView().findViewById(R.id.view_pager), 0).findViewById<View>(R.id.vaccine_button).performClick()
        idle(1000)
        val unlock = shown<VaccineUnlockFragment>()!!
        val pager = unlock.requireView().findViewById<ViewPager2>(R.id.view_pager)

        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        confirm("consumed", "9999")
        assertEquals(0, ticket(101).vaccine_check)
        assertNotNull(dialog(Dialog.DIALOG_TAG_ERROR))

        dialog(Dialog.DIALOG_TAG_ERROR)!!.dismiss()
        idle()
        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        confirm("consumed", "1234")
        assertEquals(1, ticket(101).vaccine_check)
    }

    @Test
    fun smartTicketGatePassLetsTheOrderIn() {
        store("E1", 2, now, smart = "1")
        val page = open(SmartTicketFragment(), "E1")
        val button = page.requireView().findViewById<View>(R.id.gate_pass_enter)
        assertEquals("1", button.tag)
        idle(1000)
        val gatePass = shown<GatePassFragment>()!!
        press(pageView(gatePass.requireView().findViewById(R.id.view_pager), 0).findViewById(R.id.stamp_area), STAMP_POINTS)

        assertEquals(1, ticket(101).entered)
        assertEquals(1, ticket(102).entered)
        assertEquals("0", button.tag)
    }

    @Test
    fun sendShareAndCancelReachTheServer() {
        val data = Files.createTempDirectory("tix-data")
        Files.list(TixServer.DEFAULT_DATA).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        val server = TixServer.start(data, 0)
        try {
            val login = TixApiClient.postUrl(server.url() + "/api/login", mapOf("login_id" to "fan", "password" to "fan-pass"))!!
            store("F1", 1, yesterday)
            val pager = open(TicketPageFragment(), "F1").requireView().findViewById<ViewPager2>(R.id.view_pager)
            // the session goes where the library keeps its settings
            SoltaraSDK.context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
                .putString("emtg_KEY_SDK_HOST", server.url()).putString("emtg_key_user_id", login.getString("user_id"))
                .putString("emtg_login_session_id", login.getString("login_session_id")).commit()

            pageView(pager, 0).findViewById<View>(R.id.contact_button).performClick()
            idle()
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("contact") as? ShareDialogFragment)
            (activity.supportFragmentManager.findFragmentByTag("contact") as DialogFragment).dismiss()
            idle()

            pageView(pager, 0).findViewById<View>(R.id.send_button).performClick()
            idle()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(QRShareActivity::class.java.name, started.intent.component!!.className)
            val share = Robolectric.buildActivity(QRShareActivity::class.java, started.intent).setup().get()
            assertTrue(share.findViewById<TextView>(R.id.share_code_text).text.startsWith("S1001-"))
            share.findViewById<View>(R.id.share_done_button).performClick()
            shadowOf(activity).receiveResult(started.intent, shadowOf(share).resultCode, shadowOf(share).resultIntent)
            idle()
            assertEquals(BlurStatus.WAITING_SEND_BACK.ordinal, ticket(101).blur_status)

            pageView(pager, 0).findViewById<View>(R.id.send_cancel_button).performClick()
            idle()
            confirm("blur_button_shared_cancel", null)
            assertEquals(BlurStatus.NONE.ordinal, ticket(101).blur_status)
            assertNotNull(dialog("blur_shared_canceled"))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** The gate stamp's points in dp from its centre. */
        val STAMP_POINTS = listOf(0f to 0f, 40f to 0f, 0f to 25f)
    }
}
