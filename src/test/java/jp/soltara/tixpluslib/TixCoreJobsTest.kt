/*
 * Drives the ticket library end to end under Robolectric against a TixServer that runs on a fresh
 * copy of its default data directory. Because each test has its own copy, a test can rewrite JSON
 * files to change what the server answers. Before any screen opens, every test points the
 * "emtg_server_setting" preference at that server. The first test runs the whole app through
 * TicketTab, from MainActivity's splash to its TICKET tab, while the my-page tests host
 * SoltaraHelper's web view in a bare HostActivity. Every asynchronous step is awaited with
 * idleUntil, and TicketTab.find locates screens anywhere in nested fragment managers.
 */
package jp.soltara.tixpluslib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import app.fragment.MainTabsFragment
import jp.co.jalmevel.emtgapp.StandInApplication
import jp.co.jalmevel.emtgapp.activities.MainActivity
import jp.co.jalmevel.emtgapp.activities.MainTab
import jp.co.jalmevel.emtgapp.model.EmtgRepository
import jp.co.jalmevel.emtgapp.stub.TixServer
import jp.soltara.tixpluslib.helper.OIDCRedirectHandlerActivity
import jp.soltara.tixpluslib.helper.ReplaceTicketBaseFragment
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.list.TicketListFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment
import jp.soltara.tixpluslib.ticket.web.MyPageWebViewFragment
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * The ticket library's jobs as the app's ticket tab and my page run them: SoltaraHelper opens the
 * SDK in a container of the host screen (MainActivity's TICKET tab), against the TixServer stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TixCoreJobsTest {
    /**
     * A bare activity that gives SoltaraHelper a FrameLayout with the id CONTAINER to put its
     * fragments into.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme has to come before super.onCreate to apply to the window and the views
            // created there.
            setTheme(jp.co.jalmevel.emtgapp.R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private lateinit var server: TixServer
    private lateinit var data: Path
    /**
     * A getter rather than a stored value, so each use looks up the preferences of the application
     * current at that moment.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        // Each test copies the files into a new temporary directory, so its edits to tickets.json
        // and the other files never reach another test. Files.list gives only top-level entries,
        // and use closes the stream.
        data = Files.createTempDirectory("tix-data")
        Files.list(TixServer.DEFAULT_DATA).use { files -> files.forEach { Files.copy(it, data.resolve(it.fileName)) } }
        // The server's address is always read back through url() rather than built from the port
        // passed here.
        server = TixServer.start(data, 0)
        // commit, not apply, so the write has finished before any screen reads the setting.
        prefs.edit().putString("emtg_server_setting", server.url()).commit()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Opens SoltaraHelper's web view for the URL in the host's container, as the app's own screens
     * do, then idles the main looper so the fragment transaction and its first load run before the
     * caller looks up "mypage". The project defaults to "sampleband", the key that
     * closeEntryWindow edits.
     */
    private fun open(activity: HostActivity, url: String, project: String = "sampleband") {
        // as TicketWebFragment / MyTicketFragment do
        SoltaraHelper(activity.supportFragmentManager).openWebView(
            activity.findViewById(CONTAINER), null, url, 1.0f, Point(0, 0), "https://portal.example", "ja", "1.7.0", project, null
        )
        // Without this idle, findFragmentByTag("mypage") right after open would still find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the server's current copy of a data file, so assertions see what the server itself
     * wrote, such as a linked order in tickets.json.
     */
    private fun json(file: String) = JsonParser.parseString(String(Files.readAllBytes(data.resolve(file)))).asJsonObject

    /**
     * Builds the connection without sending anything; the request goes out when the caller reads
     * inputStream or a header. Redirects are not followed, so the Location of a 3xx answer can be
     * read and handed to the app.
     */
    private fun http(path: String, body: String? = null): HttpURLConnection {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.instanceFollowRedirects = false
        if (body != null) {
            // With doOutput set, HttpURLConnection sends a POST, and writing the body here already
            // connects.
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c
    }

    /**
     * Throws if the fragment has no view or its adapter is unset. Callers only use it on a tab
     * found with a view, and inside idleUntil conditions that guard for null first.
     */
    private fun listSize(fragment: TicketListFragment): Int =
        fragment.requireView().findViewById<RecyclerView>(R.id.ticket_list_recycler_view).adapter!!.itemCount

    @Test
    @Config(application = StandInApplication::class)
    fun ticketTabLogsInListsTicketsLinksPartnerAndLogsOut() {
        // no session stored: MainActivity's TICKET tab shows the login page of the SDK host (here the stand-in)
        val app = TicketTab()
        // This starts the real MainActivity and taps into the TICKET tab, all before any session
        // is stored.
        app.open()
        val login = app.find<LoginWebViewFragment>()!!
        assertEquals(server.url() + "/sdk/login/sampleband?lang_code=ja", shadowOf(login.mWebView).lastLoadedUrl)

        // an OIDC login in the browser comes back through the redirect activity; the page it leads to
        // makes the login page's bridge calls and ends on smsFinish, which reopens the tab
        Robolectric.buildActivity(OIDCRedirectHandlerActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("emtgticketapp://oidc/callback?code=oidc-code-1"))).create()
        // Waits until the login WebView has been sent to the callback page carrying the same code
        // as the redirect intent.
        idleUntil("the OIDC callback page") { shadowOf(login.mWebView).lastLoadedUrl == server.url() + "/sdk/oidc/callback?code=oidc-code-1" }
        // as the WebView does, the client hears of the page's start; the bridge answers that host's pages
        shadowOf(login.mWebView).webViewClient.onPageStarted(login.mWebView, shadowOf(login.mWebView).lastLoadedUrl, null)
        // The shadow WebView runs no script, so the same page is fetched directly to get the
        // bridge calls it would make.
        val page = http("/sdk/oidc/callback?code=oidc-code-1").inputStream.bufferedReader().readText()
        // Every quoted postJsMessage argument is fed to the login fragment in page order. The
        // non-greedy group keeps several calls on one page apart.
        Regex("postJsMessage\\('(.*?)'\\)").findAll(page).forEach { login.postJsMessage(it.groupValues[1]) }
        // The bridge calls stored the user id that the rest of the library reads.
        assertEquals("emtg|5001|", prefs.getString("emtg_oem_user_id", null))
        // handleUrl returns true when it takes the URL itself rather than letting the WebView load
        // it.
        assertTrue(login.handleUrl(server.url() + "/sdk/smsFinish"))

        // the tab now shows the list host: future tickets on the first tab, past ones on the second
        idleUntil("the list host") { app.find<TicketListParentFragment>() != null }
        // fm is the manager the list host sits in, which the receive sheet is shown on later.
        val parent = app.find<TicketListParentFragment>()!!
        val fm = parent.parentFragmentManager
        // Gives null until the pager has created and laid out the page at that position, which the
        // callers' ?.let … == true conditions treat as "not yet".
        fun tab(position: Int) = parent.childFragmentManager.fragments.filterIsInstance<TicketListFragment>().firstOrNull { it.view != null && it.getPosition() == position }
        // Waits for two rows on the first tab, the future orders the data serves for this user.
        idleUntil("the future list") { tab(0)?.let { listSize(it) == 2 } == true }
        // A height above zero shows the list host was measured inside the tab rather than
        // collapsed.
        assertTrue(parent.requireView().height > 0)

        // the waiting tickets' question answered, the face-picture notice the tickets answer carried shows
        idleUntil("the receive dialog") { tab(0)!!.parentFragmentManager.findFragmentByTag("receiveTickets") != null }
        (tab(0)!!.parentFragmentManager.findFragmentByTag("receiveTickets") as DialogFragment).dialog!!.findViewById<View>(R.id.negative_button).performClick()
        // Pressing the negative button of the receive question lets the face-picture notice
        // follow.
        idleUntil("the face-picture notice") { tab(0)!!.parentFragmentManager.findFragmentByTag("facePicRegister") != null }
        // Moving to position 1 makes the pager create the past list, which then loads its one row.
        parent.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        idleUntil("the past list") { tab(1)?.let { listSize(it) == 1 } == true }

        // a ticket removed on the server disappears on reload
        val tickets = json("tickets.json")
        // Dropping A-0002 from the served file should take one row off the future list on the next
        // reload.
        tickets.getAsJsonArray("orders").removeAll { it.asJsonObject.get("order_no").asString == "A-0002" }
        Files.write(data.resolve("tickets.json"), tickets.toString().toByteArray())
        parent.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 0
        // Idles so the pager settles on position 0 before the reload button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        parent.requireView().findViewById<View>(R.id.reload_button).performClick()
        idleUntil("the reloaded list") { listSize(tab(0)!!) == 1 }

        // partner login from the receive sheet: the partner's redirect comes back through the OIDC activity
        parent.requireView().findViewById<View>(R.id.ticket_receive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The receive sheet is shown on the list host's parent manager under "ModalBottomSheet".
        val sheet = fm.findFragmentByTag("ModalBottomSheet") as ReceiveTicketWebViewBottomSheet
        val authUrl = server.url() + "/pia/authorize?nonce=n-42&redirect_uri=emtgticketapp://oauth2redirect"
        // A bridge call with callbackId 3 hands the sheet the authorisation URL, whose
        // redirect_uri uses the app's scheme.
        sheet.postJsMessage("{\"callbackId\":3,\"callable\":{\"action\":\"startPiaAuth\",\"params\":[\"$authUrl\"]}}")
        // a call with a field the bridge does not know, and a setAppKeys short of its five keys, are answered; the keys stay
        val sheetPage = shadowOf(sheet.requireView().findViewById<WebView>(R.id.web_view))
        sheet.postJsMessage("{\"callbackId\":4,\"callable\":{\"action\":\"getLanguageCode\",\"params\":[]},\"from\":\"receive\"}")
        shadowOf(Looper.getMainLooper()).idle()
        // Replies come back as a javascript: URL calling
        // receiveResultFromCallbackHandlerPostMessage with the request's callbackId, so the
        // leading '4' ties the answer to this request.
        assertTrue(sheetPage.lastLoadedUrl.startsWith("javascript:receiveResultFromCallbackHandlerPostMessage('4'"))
        sheet.postJsMessage("{\"callbackId\":5,\"callable\":{\"action\":\"setAppKeys\",\"params\":[\"1001\",\"other\"]}}")
        shadowOf(Looper.getMainLooper()).idle()
        // The answer to callbackId 5 carries a false status.
        assertTrue(sheetPage.lastLoadedUrl.contains("('5','{\"status\":false"))
        // The project code still holds the value from the first open, so the short key list
        // changed nothing.
        assertEquals("sampleband", prefs.getString("emtg_project_code", null))
        // The server answers the authorisation URL with a redirect. Because redirects are not
        // followed, its Location is read here and given to OIDCRedirectHandlerActivity, as a
        // browser would hand it over.
        val redirect = http(authUrl.removePrefix(server.url())).getHeaderField("Location")
        Robolectric.buildActivity(OIDCRedirectHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create()
        // The link happens on the server, so this polls tickets.json until R-0001 belongs to user
        // 1001.
        idleUntil("the partner order to be linked") {
            json("tickets.json").getAsJsonArray("orders").any { it.asJsonObject.get("order_no").asString == "R-0001" && it.asJsonObject.get("user_id").asString == "1001" }
        }
        // the receive page's list link reloads: the linked order needs the user's agreement, so its sheet opens
        sheet.handleOverrideUrlLoading("tixsdkschme://ticketListLoad")
        // Kept so the agreement sheet can be looked up on the same manager as the list.
        val listFm = tab(0)!!.parentFragmentManager
        idleUntil("the linked order in the list") { listSize(tab(0)!!) == 2 && listFm.findFragmentByTag("ModalBottomSheet") is ReceiveTicketWebViewBottomSheet }
        val agreeSheet = listFm.findFragmentByTag("ModalBottomSheet") as ReceiveTicketWebViewBottomSheet
        // The session id stored by the login; an empty default keeps the query well formed if it
        // is missing.
        val session = prefs.getString("emtg_login_session_id", "")
        // The agree endpoint also answers with a redirect, and its Location is the URL the sheet
        // must take over.
        val agreed = http("/sdk/receive/agree?user_id=1001&uuid=$session").getHeaderField("Location")
        assertTrue(agreeSheet.handleOverrideUrlLoading(agreed))
        idleUntil("the agreement") { listFm.findFragmentByTag("ModalBottomSheet") == null }
        // After the agreement the server clears the order's needs_agreement flag.
        assertEquals(0, json("tickets.json").getAsJsonArray("orders").first { it.asJsonObject.get("order_no").asString == "R-0001" }.asJsonObject.get("needs_agreement").asInt)

        // the stand-in switched to maintenance: back in the foreground the list shows the maintenance dialog
        Files.write(data.resolve("maintenance.json"), json("maintenance.json").apply { addProperty("maintenance", 1) }.toString().toByteArray())
        // The pause and resume stand for the app going to the background and back, which prompts
        // the list to check the server state again.
        app.controller.pause().resume()
        idleUntil("the maintenance dialog") { app.find<DialogFragment> { it.tag == "maintenance" } != null }
        // The flag is reset at once so the following steps are not blocked by maintenance.
        Files.write(data.resolve("maintenance.json"), json("maintenance.json").apply { addProperty("maintenance", 0) }.toString().toByteArray())

        // the session ends on the server: back in the foreground the list shows the logout dialog
        val users = json("users.json")
        // Replacing "sessions" with an empty object drops every server session, including the one
        // held in the preferences.
        users.add("sessions", com.google.gson.JsonObject())
        Files.write(data.resolve("users.json"), users.toString().toByteArray())
        app.controller.pause().resume()
        idleUntil("the logout dialog") { tab(0)!!.parentFragmentManager.findFragmentByTag("logout") != null }

        // a ticket of the list opens its ticket page
        val rows = tab(0)!!.requireView().findViewById<RecyclerView>(R.id.ticket_list_recycler_view)
        // Row 0 was already bound by the earlier waits, so its view holder exists.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil("the ticket page") { app.find<jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment>() != null }

        // the result of an activity a library screen started through MainActivity reaches that screen
        val screen = ResultScreen()
        // commitNow adds the fragment synchronously, so it is attached before the result arrives.
        app.activity.supportFragmentManager.beginTransaction().add(screen, "result").commitNow()
        val request = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
        // Request code 7 is chosen here so the fragment's copy can be told apart from its initial
        // 0.
        app.activity.startActivityForResult(request, 7)
        // Delivers the result to MainActivity as Robolectric would after the started activity
        // finished.
        shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, null)
        // The fragment saw 7, so MainActivity passed the result on to its fragments.
        assertEquals(7, screen.requestCode)
        // Also stops StandInApplication's server, which TicketTab's MainActivity used.
        app.close()
    }

    @Test
    fun myPageShowsTheLivePageInsideTheEntryWindowAndTheCachedMenuOutside() {
        // Seeds the user id the bridge stores at login, so the my page is opened as a logged-in
        // user.
        prefs.edit().putString("emtg_oem_user_id", "emtg|5001|").commit()
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val myPage = server.url() + "/mypage/top"

        open(activity, myPage)
        // paused and resumed while the entry time is checked, the screen still loads its page
        controller.pause().resume()
        var fragment = activity.supportFragmentManager.findFragmentByTag("mypage") as MyPageWebViewFragment
        // launchUrl is the my-page URL with a th query parameter appended.
        assertTrue(fragment.launchUrl.startsWith("$myPage?th="))
        idleUntil("the live page") { shadowOf(fragment.mWebView).lastLoadedUrl == fragment.launchUrl }
        // The menu arrives from the server after the page, so a second wait covers it being cached
        // in the preferences.
        idleUntil("the menu cache") { prefs.getString("emtg_key_menu_cache", null)?.contains("Hanako Yamada") == true }

        // outside the project's entry window the cached local menu shows
        closeEntryWindow()
        // A second open replaces the "mypage" fragment, which is why the fragment is looked up
        // again.
        open(activity, myPage)
        fragment = activity.supportFragmentManager.findFragmentByTag("mypage") as MyPageWebViewFragment
        // its page loads, and its menu list holds the menu entries, not the card's logo once more
        shadowOf(fragment.mWebView).performSuccessfulPageLoadClientCallbacks()
        // Robolectric fires no client callbacks on its own, which is why the page-load callbacks
        // were sent by hand before waiting for the menu script.
        idleUntil("the local menu") { shadowOf(fragment.mWebView).lastEvaluatedJavascript?.contains("'object_list'") == true }
        assertEquals(activity.getString(R.string.local_menu_page), shadowOf(fragment.mWebView).lastLoadedUrl)
        val menu = shadowOf(fragment.mWebView).lastEvaluatedJavascript
        // The script itself is the failure message, so a failure shows what was evaluated.
        assertTrue(menu, !menu.contains("fcLogo"))
        // Full teardown releases the activity before Robolectric resets its state for the next
        // test.
        controller.pause().stop().destroy()
    }

    @Test
    fun myPageWithNoMenuCachedShowsTheLocalMenuOnceTheMenuComesAndBackLeavesIt() {
        prefs.edit().putString("emtg_oem_user_id", "emtg|5001|").commit()
        // Closed before the activity exists, so the very first open takes the local-menu path with
        // nothing cached yet.
        closeEntryWindow()
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        open(activity, server.url() + "/mypage/top")
        val fragment = activity.supportFragmentManager.findFragmentByTag("mypage") as MyPageWebViewFragment
        // the screen stays responsive while the menu comes
        var last = System.currentTimeMillis()
        // Tracks the longest gap between two checks of the condition. A round normally costs a 50
        // ms idle plus a 20 ms sleep, so a gap of two seconds means the main thread was held up.
        var longest = 0L
        idleUntil("the local menu") {
            longest = maxOf(longest, System.currentTimeMillis() - last)
            last = System.currentTimeMillis()
            shadowOf(fragment.mWebView).lastLoadedUrl == activity.getString(R.string.local_menu_page)
        }
        assertTrue("the screen was held for $longest ms", longest < 2000)
        assertTrue(prefs.getString("emtg_key_menu_cache", null)!!.contains("Hanako Yamada"))

        // with no page history, Back leaves the screen
        activity.onBackPressedDispatcher.onBackPressed()
        // With no page history, the back press reaches the activity and finishes it.
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    private fun closeEntryWindow() {
        // Writes until = 1 into sampleband's entry in entitlement.json, which puts the current
        // time outside the project's entry window. The server reads the changed file on the next
        // request.
        val windows = json("entitlement.json")
        windows.getAsJsonObject("sampleband").addProperty("until", 1L)
        Files.write(data.resolve("entitlement.json"), windows.toString().toByteArray())
    }

    /** A library screen held by the host activity, which the helper hands activity results to. */
    class ResultScreen : Fragment() {
        /**
         * Stays 0 unless a result is delivered, so any other value proves delivery.
         */
        var requestCode = 0

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            this.requestCode = requestCode
        }
    }

    companion object {
        /**
         * A fixed view id shared by HostActivity, which assigns it, and open(), which looks it up.
         */
        const val CONTAINER = 0x7f7f0001

        /**
         * Each round advances the main looper's clock by 50 ms and runs what falls due, then
         * checks the condition, then sleeps 20 ms of real time so HTTP and database threads can
         * progress. The condition always runs on the test thread, which is Robolectric's main
         * thread. After 15 s of wall time it throws an AssertionError naming what, so a failure
         * points at the step that stalled.
         */
        fun idleUntil(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 15000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (condition()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out waiting for $what")
        }
    }
}

/**
 * The app as the user starts it: MainActivity through its splash (against the API stand-in of
 * StandInApplication) to the home tab, then its TICKET tab tapped.
 */
class TicketTab {
    /**
     * Only initialized once open() reaches setup, so isOpen can tell whether close() has an
     * activity to tear down.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val isOpen get() = this::controller.isInitialized

    fun open() {
        val context = RuntimeEnvironment.getApplication()
        EmtgRepository(context).setFirstLaunch()
        // Granted up front, so the app's permission checks pass without a request dialog.
        shadowOf(context).grantPermissions("android.permission.READ_PHONE_NUMBERS", "android.permission.POST_NOTIFICATIONS")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TixCoreJobsTest.idleUntil("the home tab") {
            // when the splash video ends before the menu has come, the user taps Retry
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            // The home tab is reached once homeTabHost's child is MainTabsFragment; until then a
            // null host or other child keeps the wait going.
            activity.homeTabHost?.child is MainTabsFragment
        }
        activity.findViewById<View>(jp.co.jalmevel.emtgapp.R.id.destination_ticket).performClick()
        // Both conditions are needed: currentTab switches before the ticket screen's base fragment
        // has been added.
        TixCoreJobsTest.idleUntil("the ticket tab") { activity.currentTab == MainTab.TICKET && find<ReplaceTicketBaseFragment>() != null }
    }

    /** The first fragment of the type (that meets [test]) anywhere in the activity's fragment tree. */
    inline fun <reified T : Fragment> find(noinline test: (T) -> Boolean = { true }): T? = find(activity.supportFragmentManager, T::class.java, test)

    /**
     * A depth-first search in the order each manager lists its fragments. A fragment is tested
     * before its children, and the first match is returned. It only descends into fragments that
     * are added; the result is null when nothing matches.
     */
    fun <T : Fragment> find(fm: FragmentManager, type: Class<T>, test: (T) -> Boolean): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && test(type.cast(f)!!)) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type, test)?.let { return it }
        }
        return null
    }

    fun close() {
        // The server is stopped even when the activity never opened, so a failed open still leaves
        // no server behind.
        if (isOpen) controller.pause().stop().destroy()
        StandInApplication.stopServer()
    }
}
