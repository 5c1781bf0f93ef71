/*
 * Exercises the ticket pages through the real app. setUp copies TixServer's default data to a
 * temporary directory, starts the server, logs in through the API and stores the session
 * preferences the login page would, then clears the Room database on a worker thread. tickets()
 * edits tickets.json to shape the concerts and orders, and today() moves one to the current time
 * so its entry sheet appears. open() taps an order in the list to reach its page, confirm()
 * answers passcode dialogs, pageView() turns pager pages and press() puts a stamp on the screen.
 * Results are checked in the server's JSON files and in database rows read through io().
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.jalmevel.emtgapp.StandInApplication
import jp.co.jalmevel.emtgapp.stub.TixServer
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.TicketTab
import jp.soltara.tixpluslib.TixCoreJobsTest.Companion.idleUntil
import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.database.TixPlusDatabase
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.list.TicketListAdapter
import jp.soltara.tixpluslib.ticket.list.TicketListFragment
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView
import jp.soltara.tixpluslib.ticket.tickets.TicketPageAdapter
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
import org.robolectric.annotation.Config
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The ticket pages as the user reaches them: MainActivity's TICKET tab, logged in as the stand-in's
 * fan (user 1001, whose orders are for concerts 301 and 302), lists the orders the ticket stand-in
 * serves and a tap on one opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class TicketPagesTest {
    private lateinit var server: TixServer
    private lateinit var data: Path
    /**
     * Opened by the first open(), so the file edits a test makes beforehand are already served
     * when the list first loads.
     */
    private val app = TicketTab()
    private val context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
    /**
     * A getter, so each use asks TixPlusDatabase.getInstance for the instance of the current
     * application.
     */
    private val db get() = TixPlusDatabase.getInstance(context)

    @Before
    fun setUp() {
        data = Files.createTempDirectory("tix-data")
        Files.list(TixServer.DEFAULT_DATA).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        server = TixServer.start(data, 0)
        // the fan has logged in on the tab's login page, which stored these keys
        val login = TixApiClient.postUrl(server.url() + "/api/login", mapOf("login_id" to "fan", "password" to "fan-pass"))!!
        // These are the keys the login page would have stored, so the TICKET tab opens straight on
        // the list.
        prefs.edit().putString("emtg_server_setting", server.url()).putString("emtg_key_user_id", login.getString("user_id"))
            .putString("emtg_login_session_id", login.getString("login_session_id"))
            .putString("smsFinish", "true").putString("showTicketList", "true").commit()
        // Room's clearAllTables refuses to run on the main thread, which the test thread is under
        // Robolectric.
        io { db.clearAllTables() }
    }

    @After
    fun tearDown() {
        app.close()
        server.stop()
    }

    /**
     * Runs the block on a new single-thread executor and blocks on get. A failure in the block
     * surfaces as an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * The !! makes a missing row fail the test at once.
     */
    private fun ticket(tkid: Int) = io { db.userTicketsDao().isUserTicketsRecord(tkid)!! }

    private fun json(file: String) = JsonParser.parseString(String(Files.readAllBytes(data.resolve(file))))

    /** Changes the performances and orders the stand-in serves. */
    private fun tickets(change: (concerts: Map<Int, JsonObject>, orders: Map<String, JsonObject>) -> Unit) {
        val tickets = json("tickets.json").asJsonObject
        // The maps hold the same JsonObject instances as the parsed tree, so changes made in
        // change are part of what gets written back. A duplicate key keeps its last object.
        change(tickets.getAsJsonArray("concerts").map { it.asJsonObject }.associateBy { it.get("concert_id").asInt },
            tickets.getAsJsonArray("orders").map { it.asJsonObject }.associateBy { it.get("order_no").asString })
        Files.write(data.resolve("tickets.json"), tickets.toString().toByteArray())
    }

    /** The concert and its order are today. */
    private fun today(concert: JsonObject, order: JsonObject) {
        // Concert start and order date get the same millisecond.
        val now = System.currentTimeMillis()
        concert.addProperty("start_at", now)
        order.addProperty("date", now)
    }

    /** Taps the order's row in the TICKET tab's list of future tickets, as the user does; gives its page. */
    private fun open(orderNo: String): Fragment {
        // Only the first call opens the app; later calls reuse the open tab.
        if (!app.isOpen) app.open()
        fun list() = app.find<TicketListFragment> { it.view != null && it.getPosition() == 0 }
        fun rows() = list()?.requireView()?.findViewById<RecyclerView>(R.id.ticket_list_recycler_view)
        // ListAdapter's currentList may hold null items, hence the safe calls.
        idleUntil("$orderNo in the list") { (rows()?.adapter as? TicketListAdapter)?.currentList?.any { it?.orderNo == orderNo } == true }
        val position = (rows()!!.adapter as TicketListAdapter).currentList.indexOfFirst { it?.orderNo == orderNo }
        // Scrolling first makes sure the row has a view holder, which
        // findViewHolderForAdapterPosition would otherwise return as null.
        rows()!!.scrollToPosition(position)
        idle()
        rows()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The page is found by its "orderNo" argument. It is returned only once it has a view, so
        // callers can use requireView at once.
        idleUntil("the page of $orderNo") { app.find<Fragment> { it.arguments?.getString("orderNo") == orderNo && it.view != null } != null }
        return app.find<Fragment> { it.arguments?.getString("orderNo") == orderNo }!!
    }

    /**
     * Advances the clock by millis, running what falls due, then runs whatever is still pending.
     * With 1000 it covers the second after which the entry sheets appear.
     */
    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only counts a fragment whose Dialog exists, so one whose dialog has not been created yet is
     * not found.
     */
    private fun dialog(tag: String): DialogFragment? = app.find<DialogFragment> { it.tag == tag && it.dialog != null }

    /** Types the passcode into the dialog shown under [tag] and confirms it. */
    private fun confirm(tag: String, passcode: String?) {
        // The !! fails the test if no dialog is showing under the tag. A null passcode leaves the
        // field untouched, for dialogs that ask for none.
        val view = dialog(tag)!!.dialog!!.window!!.decorView
        passcode?.let { view.findViewById<EditText>(R.id.passcode_edit_text).setText(it) }
        view.findViewById<View>(R.id.positive_button).performClick()
        // The check runs off the main thread: wait for its answer (an error dialog) for up to a second.
        repeat(50) {
            // Returns early once an error dialog shows. Otherwise it returns after about a second
            // without failing and leaves the assertions to the caller.
            idle()
            if (dialog(Dialog.DIALOG_TAG_ERROR) != null) return
            Thread.sleep(20)
        }
    }

    /** The page of the pager at [position], turned to as the user swipes (a changed ticket's page moves the pager on). */
    private fun pageView(pager: ViewPager2, position: Int): View {
        // The idles around a non-animated setCurrentItem let ViewPager2 bind the page. Its first
        // child is the RecyclerView holding the pages.
        idle(100)
        pager.setCurrentItem(position, false)
        idle(100)
        val recycler = pager.getChildAt(0) as RecyclerView
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Presses a stamp whose points are [points] (dp) onto [view], shifted by 40 dp. */
    private fun press(view: View, points: List<Pair<Float, Float>>) {
        // Each point gets 40 dp added and is then scaled to pixels; at density 2, (30, 0) becomes
        // (140, 80).
        val density = view.resources.displayMetrics.density
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        // Pointer ids run 0 to n−1, matching the array index.
        val coords = Array(points.size) {
            MotionEvent.PointerCoords().apply { x = (points[it].first + 40) * density; y = (points[it].second + 40) * density }
        }
        // Down time and event time are the same moment, so the stamp lands as one touch.
        val time = SystemClock.uptimeMillis()
        // A single event brings all points down together. For three points the action is
        // ACTION_POINTER_DOWN (5) with pointer index 2 shifted by 8, that is 0x205.
        val action = MotionEvent.ACTION_POINTER_DOWN or ((points.size - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        idle()
    }

    /**
     * The stamp area of the pager page at the position, turned to first so its view exists.
     */
    private fun stampArea(sheet: Fragment, position: Int) =
        pageView(sheet.requireView().findViewById(R.id.view_pager), position).findViewById<BaseStampView>(R.id.stamp_area)

    @Test
    fun ticketPageShowsTheOrderAndConsumesWithThePasscode() {
        // the partner's order, linked and agreed to earlier, is a cloak ticket
        tickets { _, orders -> orders.getValue("R-0001").apply { addProperty("user_id", "1001"); addProperty("needs_agreement", 0) } }
        var root = open("R-0001").requireView()
        val cloakPager = root.findViewById<ViewPager2>(R.id.view_pager)
        // A height above zero shows the cloak page was laid out, not collapsed.
        assertTrue(cloakPager.height > 0)
        val returnButton = pageView(cloakPager, 0).findViewById<View>(R.id.return_button)
        assertEquals(View.VISIBLE, returnButton.visibility)
        returnButton.performClick()
        idle()
        // The return dialog takes no passcode, so nothing is typed.
        confirm(context.getString(R.string.dialog_tag_return_cloak), null)
        // The server records the returned ticket id, and "41" is expected first in its list.
        assertEquals("41", (json("tix-ticket-actions.json").asJsonObject.getAsJsonArray("returned")[0]).asString)
        confirm(context.getString(R.string.dialog_tag_return_cloak_finish), null)

        // back on the list, the fan's own order
        root = open("A-0001").requireView()
        val pager = root.findViewById<ViewPager2>(R.id.view_pager)
        // The order holds two tickets, and the counter shows the first of them.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("1 / 2", root.findViewById<TextView>(R.id.tickets_count).text.toString())

        pageView(pager, 0).findViewById<View>(R.id.consume_button).performClick()
        idle()
        // "0000" is refused: ticket 11 stays not entered and the error dialog shows.
        confirm("consumed", "0000")
        assertEquals(0, ticket(11).entered)
        assertNotNull(dialog(Dialog.DIALOG_TAG_ERROR))

        // Dismissed so the next confirm() does not return at once on a leftover error dialog.
        dialog(Dialog.DIALOG_TAG_ERROR)!!.dismiss()
        idle()
        pageView(pager, 0).findViewById<View>(R.id.consume_button).performClick()
        idle()
        // "1234" is the passcode the order accepts.
        confirm("consumed", "1234")
        assertEquals(1, ticket(11).entered)
        // A four-digit year, a one- or two-digit month, day and hour, and two-digit minutes.
        assertTrue(ticket(11).stamped_date!!.matches(Regex("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d\\d")))
        // Ten rounds of sleep and a 20 ms idle give the adapter's list time to take the new status
        // from the background.
        repeat(10) { Thread.sleep(20); idle(20) }
        assertTrue((pager.adapter as TicketPageAdapter).currentList[0].status.startsWith("Entered"))
    }

    @Test
    fun aDialogKeepsItsOwnTagAndBundle() {
        tickets { _, orders -> orders.getValue("R-0001").apply { addProperty("user_id", "1001"); addProperty("needs_agreement", 0) } }
        val ticketView = pageView(open("R-0001").requireView().findViewById(R.id.view_pager), 0)
        // the cloak return dialog (the ticket's position passed through) is open when the consume dialog opens over it
        ticketView.findViewById<View>(R.id.return_button).performClick()
        // The return dialog is still open when the consume button is pressed next.
        idle()
        ticketView.findViewById<View>(R.id.consume_button).performClick()
        idle()
        // Cancelling the consume dialog must leave the return dialog under it with its own tag.
        dialog("consumed")!!.dialog!!.cancel()
        idle()
        confirm(context.getString(R.string.dialog_tag_return_cloak), null)
        // The return reached the server with the ticket's position from the return dialog's own
        // bundle, not the consume dialog's.
        assertEquals("41", (json("tix-ticket-actions.json").asJsonObject.getAsJsonArray("returned")[0]).asString)
        // the user turns on the dark theme: the dialog that follows is re-created
        app.controller.configurationChange(Configuration(context.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        idle()
        assertNotNull(dialog(context.getString(R.string.dialog_tag_return_cloak_finish)))
    }

    @Test
    fun leavingAPageWithinTheSecondOpensNoSheet() {
        // Both orders are today, so each page would open an entry sheet if left open for a second.
        tickets { concerts, orders ->
            today(concerts.getValue(301), orders.getValue("A-0001"))
            today(concerts.getValue(302), orders.getValue("A-0002"))
        }
        for (order in listOf("A-0002", "A-0001")) {
            // The back press comes before any idling, so the page is left within the second.
            open(order).requireView().findViewById<View>(R.id.back_button).performClick()
            idle(1000)
            assertEquals(null, app.find<BaseBottomSheet>())
        }
        // the user goes home within the second and comes back
        open("A-0001")
        // The activity stays stopped for the whole second, then comes back.
        app.controller.pause().stop()
        idle(1000)
        app.controller.start().resume()
        idle()
        assertEquals(null, app.find<BaseBottomSheet>())
    }

    @Test
    fun stampSheetRecognisesTheGateStampOnly() {
        tickets { concerts, orders -> today(concerts.getValue(301), orders.getValue("A-0001")) }
        open("A-0001")
        // Leaves the page open long enough for its stamp sheet to appear.
        idle(1000)
        val sheet = app.find<StampCheckFragment>()!!

        // the stamp of the other concert (302) is not this one's gate stamp
        press(stampArea(sheet, 0), listOf(0f to 0f, 30f to 0f, 0f to 45f))
        // The first shape, 0–30 dp wide and 45 dp tall, is refused for concert 301.
        assertEquals(0, ticket(11).entered)

        // This second shape is the one concert 301 accepts. Ticket 11 is entered and records
        // stamp_id "9".
        press(stampArea(sheet, 0), listOf(0f to 0f, 40f to 0f, 20f to 35f))
        assertEquals(1, ticket(11).entered)
        assertEquals("9", ticket(11).stamp_id)

        // the entry is kept for the delayed upload, which MainActivity makes on its next resume
        assertTrue(prefs.getString("emtg_stamp_logs", "")!!.contains("\"user_ticket_id\":11"))
        // The resume makes MainActivity start the delayed upload.
        app.controller.pause().resume()
        // Waits for the upload before the server's file is read.
        SoltaraHelper.uploads!!.join()
        val upload = json("stamp_logs.json").asJsonArray[0].asJsonObject
        assertEquals("1001", upload.get("user_id").asString)
        assertEquals(11, upload.getAsJsonArray("logs")[0].asJsonObject.get("user_ticket_id").asInt)
        // Once uploaded, the logs are removed from the preferences.
        assertEquals(null, prefs.getString("emtg_stamp_logs", null))
    }

    @Test
    fun qrSheetShowsEachCodeAndConsumesByHand() {
        tickets { concerts, orders ->
            today(concerts.getValue(301), orders.getValue("A-0001"))
            // Setting stamp_type to TicketType.QR's value makes the page open the QR sheet instead
            // of the stamp sheet.
            orders.getValue("A-0001").addProperty("stamp_type", TicketType.QR.value)
        }
        open("A-0001")
        idle(1000)
        val sheet = app.find<QRCheckFragment>()!!
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // The code text is the order number and the ticket id joined by a hyphen.
        assertEquals("A-0001-11", pageView(pager, 0).findViewById<TextView>(R.id.qr_text).text.toString())

        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        confirm("consumed", "1234")
        assertEquals(1, ticket(11).entered)
        // Only the ticket on the page that was acted on is consumed.
        assertEquals(0, ticket(12).entered)
    }

    @Test
    fun vaccineUnlockNeedsThePasscode() {
        // a vaccine-required concert today: ticket 12's vaccination is approved, ticket 11's is not checked yet
        tickets { concerts, orders ->
            today(concerts.getValue(301), orders.getValue("A-0001"))
            // The concert now requires vaccination, which the sheets check before entry.
            concerts.getValue(301).addProperty("require_vaccine", 1)
            orders.getValue("A-0001").getAsJsonArray("user_tickets")[1].asJsonObject.addProperty("vp_status", 2)
        }
        val page = open("A-0001")
        idle(1000)
        // the stamp sheet holds the ticket that may enter and the one still to unlock, each once
        val sheet = app.find<StampCheckFragment>()!!
        // Two pages, one per ticket, with no ticket shown twice.
        assertEquals(2, sheet.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        sheet.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // The same shape concert 301 accepts, pressed on the second page, enters ticket 12.
        press(stampArea(sheet, 1), listOf(0f to 0f, 40f to 0f, 20f to 35f))
        assertEquals(1, ticket(12).entered)
        sheet.requireView().findViewById<View>(R.id.custom_close_button).performClick()
        idle()

        val ticketView = pageView(page.requireView().findViewById(R.id.view_pager), 0)
        // Cleared, so nextStartedActivity is the map intent and not one started earlier.
        shadowOf(app.activity).clearNextStartedActivities()
        ticketView.findViewById<View>(R.id.map_button).performClick()
        assertEquals("https://www.google.com/maps/@35.6812,139.7671,17z", shadowOf(app.activity).nextStartedActivity.dataString)
        ticketView.findViewById<View>(R.id.vaccine_button).performClick()
        // Gives the unlock sheet its second to open.
        idle(1000)
        val unlock = app.find<VaccineUnlockFragment>()!!
        val pager = unlock.requireView().findViewById<ViewPager2>(R.id.view_pager)

        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        // "9999" is refused: ticket 11's vaccine_check stays 0 and an error dialog shows.
        confirm("consumed", "9999")
        assertEquals(0, ticket(11).vaccine_check)
        assertNotNull(dialog(Dialog.DIALOG_TAG_ERROR))

        dialog(Dialog.DIALOG_TAG_ERROR)!!.dismiss()
        idle()
        pageView(pager, 0).findViewById<View>(R.id.action_button).performClick()
        idle()
        // "1234" unlocks, setting vaccine_check to 1.
        confirm("consumed", "1234")
        assertEquals(1, ticket(11).vaccine_check)
    }

    @Test
    fun smartTicketGatePassLetsTheOrderIn() {
        tickets { concerts, orders -> today(concerts.getValue(302), orders.getValue("A-0002")) }
        val page = open("A-0002") as SmartTicketFragment
        val button = page.requireView().findViewById<View>(R.id.gate_pass_enter)
        // The gate-pass button's tag is "1" before entry and "0" after, which the end of the test
        // checks.
        assertEquals("1", button.tag)
        idle(1000)
        val gatePass = app.find<GatePassFragment>()!!
        // its header takes the entry sheets' colour, with their text colour on it
        val header = gatePass.requireView().findViewById<View>(R.id.navigation_main_layout)
        assertEquals(Color.parseColor("#222222"), (header.background as ColorDrawable).color)
        assertEquals(Color.WHITE, gatePass.requireView().findViewById<TextView>(R.id.enter_message).currentTextColor)
        // This shape, refused for concert 301 earlier, is accepted for concert 302 and enters
        // ticket 21.
        press(stampArea(gatePass, 0), listOf(0f to 0f, 30f to 0f, 0f to 45f))

        assertEquals(1, ticket(21).entered)
        assertEquals("0", button.tag)
        // The entry waits in the preferences for the next upload.
        assertTrue(prefs.getString("emtg_stamp_logs", "")!!.contains("\"user_ticket_id\":21"))
    }

    @Test
    fun sendShareAndCancelReachTheServer() {
        val pager = open("A-0001").requireView().findViewById<ViewPager2>(R.id.view_pager)
        pageView(pager, 0).findViewById<View>(R.id.contact_button).performClick()
        idle()
        // The contact button opens the share dialog tagged "contact".
        assertNotNull(app.find<ShareDialogFragment> { it.tag == "contact" })
        app.find<ShareDialogFragment>()!!.dismiss()
        idle()

        // the send page registers a code; closing it cancels that, so the ticket can be sent again
        fun share(button: Int) {
            // The share flow is repeated with a different closing button each time.
            shadowOf(app.activity).clearNextStartedActivities()
            pageView(pager, 0).findViewById<View>(R.id.send_button).performClick()
            idle()
            // The page starts QRShareActivity for a result; its intent is taken and the activity
            // is built from it.
            val started = shadowOf(app.activity).nextStartedActivityForResult.intent
            assertEquals(QRShareActivity::class.java.name, started.component!!.className)
            val share = Robolectric.buildActivity(QRShareActivity::class.java, started).setup().get()
            // The share code begins with "S" and the user id.
            assertTrue(share.findViewById<TextView>(R.id.share_code_text).text.startsWith("S1001-"))
            share.findViewById<View>(button).performClick()
            // The share activity's result is passed back to MainActivity, as on finish.
            shadowOf(app.activity).receiveResult(started, shadowOf(share).resultCode, shadowOf(share).resultIntent)
            idle()
        }
        share(R.id.share_close_button)
        // Closing without finishing cancels the code, so the server has no sent entry for ticket
        // 11.
        assertFalse(json("tix-ticket-actions.json").asJsonObject.getAsJsonObject("sent").has("11"))
        share(R.id.share_done_button)
        // Finishing puts ticket 11 into WAITING_SEND_BACK, stored as its ordinal.
        assertEquals(BlurStatus.WAITING_SEND_BACK.ordinal, ticket(11).blur_status)
        pageView(pager, 0).findViewById<View>(R.id.send_cancel_button).performClick()
        idle()
        // The cancel confirmation takes no passcode, and afterwards the ticket is back to NONE.
        confirm("blur_button_shared_cancel", null)
        assertEquals(BlurStatus.NONE.ordinal, ticket(11).blur_status)
        assertNotNull(dialog("blur_shared_canceled"))
    }
}
