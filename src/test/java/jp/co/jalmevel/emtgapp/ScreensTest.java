package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fragment.MainTabsFragment;
import app.menu.MenuFragment;
import app.menu.ScanResultListener;
import app.menu.ScannerFragment;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import jp.co.jalmevel.emtgapp.stub.TixServer;
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment;

/** The menu, scanner, home pager and ticket screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ScreensTest {

    private TixServer tix;

    @After
    public void tearDown() {
        StandInApplication.stopServer();
        if (tix != null) {
            tix.stop();
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the ticket server stand-in and points the ticket library at it. */
    private String startTix(Context context) throws Exception {
        Path data = Files.createTempDirectory("tix-data");
        try (java.util.stream.Stream<Path> files = Files.list(TixServer.DEFAULT_DATA)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(f.getFileName()));
            }
        }
        tix = TixServer.start(data, 0);
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                .edit().putString("emtg_server_setting", tix.url()).commit();
        return tix.url();
    }

    /** The running app (MainActivity) with the screen opened over its tabs, as the app opens its screens. */
    private static MainActivity host(androidx.fragment.app.Fragment screen) throws InterruptedException {
        MainActivity host = HomeListsTest.home();
        host.addFragment(screen, app.fragment.BaseFragmentWithToolbar.TransitionType.NONE);
        top(host);
        return host;
    }

    private static androidx.fragment.app.Fragment top(MainActivity host) {
        host.getSupportFragmentManager().executePendingTransactions();
        return StartApp.top(host);
    }

    /** A11: a decoded web URL (the camera is the host's; the result is handed in) opens a web page. */
    @Test
    public void scannerOpensTheDecodedUrl() throws Exception {
        ScannerFragment scanner = new ScannerFragment();
        MainActivity host = host(scanner);
        String url = "https://example.org/qr";
        new ScanResultListener(scanner).barcodeResult(
                new BarcodeResult(new Result(url, null, null, BarcodeFormat.QR_CODE), null));
        BaseWebFragment page = (BaseWebFragment) top(host);
        assertEquals(url, page.getArguments().getString("load_url"));
        assertTrue(scanner.resultUrl.equals(url));
    }

    /** A14: the modal ticket page opens the ticket library, which asks a new user to log in. */
    @Test
    public void ticketModalOpensTheTicketLibrary() throws Exception {
        String server = startTix(org.robolectric.RuntimeEnvironment.getApplication());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TicketModalActivity.class)
                .putExtra("intent_extra_url", "myapp:///ticketsdk/myticket/sampleband");
        TicketModalActivity modal = Robolectric.buildActivity(TicketModalActivity.class, intent).setup().get();
        waitUntil(() -> modal.getSupportFragmentManager().findFragmentById(
                jp.soltara.tixpluslib.R.id.ticket_replace_base_fragment) instanceof LoginWebViewFragment);
        LoginWebViewFragment login = (LoginWebViewFragment) modal.getSupportFragmentManager()
                .findFragmentById(jp.soltara.tixpluslib.R.id.ticket_replace_base_fragment);
        assertEquals(server + "/sdk/login/sampleband?lang_code=ja", shadowOf(login.mWebView).getLastLoadedUrl());
    }

    /** Taps the fixed row with this id in the menu's side list as the user does. */
    private static void tapFixedRow(MenuFragment menu, int id) {
        int position = 0;
        while (((app.menu.MenuEntry) menu.sideAdapter.getItem(position)).itemId != id) {
            position++;
        }
        HomeListsTest.row(menu.binding.rightRecycler, position).findViewById(R.id.menu_other_item_frame).performClick();
    }

    /** A9: the menu lists the menu API's entries beside the fixed rows, and a fixed row opens its page. */
    @Test
    public void menuListsEntriesAndOpensARow() throws Exception {
        app.common.ApiCommonParams.instance.menu = null;
        MenuFragment menu = new MenuFragment();
        MainActivity host = host(menu);
        waitUntil(() -> !menu.mainItems.isEmpty());
        assertEquals(menu.mainItems.size() + menu.subItems.size(), menu.adapter.getItemCount());
        assertTrue(menu.sideAdapter.getItemCount() > menu.staticItems.size());
        tapFixedRow(menu, 203);
        BaseWebFragment page = (BaseWebFragment) top(host);
        assertEquals("https://fanclub.example/faq/", page.getArguments().getString("load_url"));

        // The scanner row asks for the camera first (request 4) and opens the scanner once it is granted.
        host.getSupportFragmentManager().popBackStackImmediate();
        tapFixedRow(menu, 201);
        assertTrue(java.util.Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
        assertTrue(top(host) == menu);
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        menu.onRequestPermissionsResult(4, new String[] {android.Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(top(host) instanceof ScannerFragment);
    }

    /** A4: the home pager builds its tabs from the menu API and turns to a tab chosen from outside. */
    @Test
    public void homePagerBuildsTabsFromTheMenuAndTurnsToAChosenTab() throws Exception {
        MainTabsFragment tabs = (MainTabsFragment) HomeListsTest.home().menuTab.child;
        StartApp.idleUntil(tabs::hasTabs, "tabs");
        assertEquals(MainTabsFragment.TabType.HOME, tabs.tabs.get(0));
        assertEquals(MainTabsFragment.TabType.NEWS, tabs.tabs.get(1));
        tabs.selectTab("NEWS", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabsFragment.TabType.NEWS, tabs.getTab(tabs.binding.pager.getCurrentItem()));
    }
}
