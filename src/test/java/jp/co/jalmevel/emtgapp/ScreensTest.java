/*
 * Starts the app's screens as a user reaches them and checks what they show and where they lead.
 * Most tests go through StartApp: startHome gives MainActivity, openMenu its MenuFragment, top the
 * fragment on top (null with only the menu), and idleUntil waits until a named condition holds.
 * Menu rows are tapped through the rendered row views that HomeListsTest.row finds, so adapter
 * binding and click wiring are exercised too. Ticket tests use the ticket server StartApp runs,
 * reachable as launcher.tix.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.fragment.MainTabsFragment;
import app.menu.MenuFragment;
import app.menu.ScanResultListener;
import app.menu.ScannerFragment;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.TicketModalActivity;
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment;

/** The menu, scanner, home pager and ticket screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ScreensTest {

    /** The app with the ticket stand-in, as StartApp starts it. */
    private final StartApp launcher = new StartApp();
    /**
     * Taken from launcher, which is declared first so it exists when this initialiser runs.
     */
    @Rule
    public final ExternalResource servers = launcher.servers();

    /** The scanner button's place on the screen; it must carry a word. */
    private static Rect labelledButton(View button) {
        // The label is read from the button's first child, so the button must be a ViewGroup whose
        // first child is a TextView, or the casts fail.
        assertFalse(((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString().isEmpty());
        Rect place = new Rect();
        // getGlobalVisibleRect fills place with the part of the button visible on screen; an empty
        // rect means nothing of it shows.
        button.getGlobalVisibleRect(place);
        return place;
    }

    /**
     * A11 from the menu: the scanner's torch and close buttons are apart and labelled; a decoded
     * URL (the camera is the host's; the result is handed in) of another site opens outside, one
     * on the white list opens in the app.
     */
    @Test
    public void scannerRoutesTheDecodedUrl() throws Exception {
        MainActivity activity = launcher.startHome();
        MenuFragment menu = StartApp.openMenu(activity);
        // Granted before the tap so the row opens the scanner at once instead of asking for the
        // camera.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tapFixedRow(menu, 201);
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof ScannerFragment, "scanner");
        ScannerFragment scanner = (ScannerFragment) StartApp.top(activity);
        Rect torch = labelledButton(scanner.binding.torchButton);
        Rect close = labelledButton(scanner.binding.closeButton);
        // Both rects must be non-empty and must not overlap, so each button can be tapped on its
        // own.
        assertTrue(!torch.isEmpty() && !close.isEmpty() && !Rect.intersects(torch, close));
        scanner.binding.torchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The torch button only switches torchEnabled; the scanner stays on top.
        assertTrue(scanner.torchEnabled && StartApp.top(activity) == scanner);

        String other = "https://outside.example/qr";
        // Cleared so the next read gets the intent this scan starts and not an earlier one.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // The listener is called directly with a ZXing Result built from the URL, so no camera
        // decoding runs; a URL off the white list leaves the app as an intent whose data is that
        // URL.
        new ScanResultListener(scanner).barcodeResult(
                new BarcodeResult(new Result(other, null, null, BarcodeFormat.QR_CODE), null));
        assertEquals(other, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        String club = "https://www.example/qr";
        new ScanResultListener(scanner).barcodeResult(
                new BarcodeResult(new Result(club, null, null, BarcodeFormat.QR_CODE), null));
        // A white-listed URL instead opens a web fragment inside the app with the URL as its
        // load_url.
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof BaseWebFragment, "page");
        assertEquals(club, StartApp.top(activity).getArguments().getString("load_url"));
    }

    /**
     * A14: the modal ticket page opens the ticket library, which asks a new user to log in; so does
     * a club page's login link, in a modal whose loaded login page makes the club page reload.
     */
    @Test
    public void ticketModalOpensTheTicketLibrary() throws Exception {
        // The ticket server's base URL; the login page the library loads must be under it.
        String server = launcher.tix.url();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TicketModalActivity.class)
                .putExtra("intent_extra_url", "myapp:///ticketsdk/myticket/sampleband");
        TicketModalActivity modal = Robolectric.buildActivity(TicketModalActivity.class, intent).setup().get();
        // With no user logged in, the library puts a LoginWebViewFragment in its base container,
        // so the test waits for that class there.
        StartApp.idleUntil(() -> modal.getSupportFragmentManager().findFragmentById(
                jp.soltara.tixpluslib.R.id.ticket_replace_base_fragment) instanceof LoginWebViewFragment, "login page");
        LoginWebViewFragment login = (LoginWebViewFragment) modal.getSupportFragmentManager()
                .findFragmentById(jp.soltara.tixpluslib.R.id.ticket_replace_base_fragment);
        // The login path takes the artist, sampleband, from the myapp URL and adds lang_code=ja.
        assertEquals(server + "/sdk/login/sampleband?lang_code=ja", shadowOf(login.mWebView).getLastLoadedUrl());

        MainActivity activity = launcher.startHome();
        BaseWebFragment page = StartApp.openFaq(activity, StartApp.openMenu(activity));
        android.webkit.WebView faq = page.webView;
        // The app handles this login link itself and opens the library's login page in a modal
        // instead of loading it in the FAQ page.
        assertTrue(shadowOf(faq).getWebViewClient().shouldOverrideUrlLoading(faq,
                "https://secure.fanclub.example/artist/1/login/?url=https://www.example/faq"));
        StartApp.idleUntil(() -> StartApp.find(activity.getSupportFragmentManager(), LoginWebViewFragment.class) != null, "modal login");
        LoginWebViewFragment modalLogin = StartApp.find(activity.getSupportFragmentManager(), LoginWebViewFragment.class);
        // Calling onPageFinished on the modal's client with the URL it loaded imitates the login
        // page finishing; the FAQ page must then reload exactly once.
        shadowOf(modalLogin.mWebView).getWebViewClient().onPageFinished(modalLogin.mWebView, shadowOf(modalLogin.mWebView).getLastLoadedUrl());
        assertEquals(1, shadowOf(faq).getReloadInvocations());
    }

    /** Taps the fixed row with this id in the menu's side list as the user does. */
    static void tapFixedRow(MenuFragment menu, int id) {
        // Walks the side adapter until an entry's itemId matches; the id must be in the list, as
        // the loop has no other end.
        int position = 0;
        while (((app.menu.MenuEntry) menu.sideAdapter.getItem(position)).itemId != id) {
            position++;
        }
        // Clicks the row's menu_other_item_frame, the view a user touches, so the adapter's click
        // wiring runs as well.
        HomeListsTest.row(menu.binding.rightRecycler, position).findViewById(R.id.menu_other_item_frame).performClick();
    }

    /** A9: the menu lists the menu API's entries beside the fixed rows, and a fixed row opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuListsEntriesAndOpensARow() throws Exception {
        // The fixed screen size and native graphics give the lists real widths and text layouts,
        // which the cell and title checks below measure.
        MainActivity activity = launcher.startHome();
        MenuFragment menu = StartApp.openMenu(activity);
        // The main list holds every main and sub entry from the menu API; the side list holds more
        // than the fixed rows, so API entries are there too.
        assertEquals(menu.mainItems.size() + menu.subItems.size(), menu.adapter.getItemCount());
        assertTrue(menu.sideAdapter.getItemCount() > menu.staticItems.size());
        // Cells are one column wide, and a sub entry's cell shows its title whole inside its row.
        assertEquals(menu.binding.leftRecycler.getWidth() / 2, menu.adapter.cellWidth);
        // Finds the FAQ sub entry's row by its index in the adapter's items.
        View faq = HomeListsTest.row(menu.binding.leftRecycler, menu.adapter.items.indexOf(StartApp.entry(menu.subItems, "FAQ")));
        TextView title = faq.findViewById(R.id.twoView_second);
        assertEquals("Fan club FAQ", title.getText().toString());
        // Adds the title's parent top, its own top, top padding, laid-out text height and bottom
        // padding; the sum must fit in the row height so no line is cut off.
        assertTrue(((View) title.getParent()).getTop() + title.getTop() + title.getPaddingTop()
                + title.getLayout().getHeight() + title.getPaddingBottom() <= faq.getHeight());
        // Row 203 opens the FAQ page at its fixed URL.
        tapFixedRow(menu, 203);
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof BaseWebFragment, "page");
        assertEquals("https://fanclub.example/faq/", StartApp.top(activity).getArguments().getString("load_url"));

        // The scanner row asks for the camera first (request 4) and opens the scanner once it is granted.
        activity.onBackPressed();
        // Back pops the page, leaving only the menu, so top is null again.
        StartApp.idleUntil(() -> StartApp.top(activity) == null, "back to the menu");
        tapFixedRow(menu, 201);
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
        // Still null: the scanner waits for the permission answer.
        assertTrue(StartApp.top(activity) == null);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Sends the result the system would, with the request code the menu's camera request uses,
        // so the same granted path runs.
        menu.onRequestPermissionsResult(4, new String[] {android.Manifest.permission.CAMERA},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof ScannerFragment, "scanner");
    }

    /** A4: the home pager builds its tabs from the menu API and turns to a tab chosen from outside. */
    @Test
    public void homePagerBuildsTabsFromTheMenuAndTurnsToAChosenTab() throws Exception {
        // homeTabHost.child is the home pager; its tabs come from the menu API after start, so the
        // test waits for hasTabs.
        MainTabsFragment tabs = (MainTabsFragment) launcher.startHome().homeTabHost.child;
        StartApp.idleUntil(tabs::hasTabs, "tabs");
        assertEquals(MainTabsFragment.TabType.HOME, tabs.tabs.get(0));
        assertEquals(MainTabsFragment.TabType.NEWS, tabs.tabs.get(1));
        // selectTab takes the tab type's name as a string.
        tabs.selectTab("NEWS", false);
        shadowOf(Looper.getMainLooper()).idle();
        // getTab maps the pager's current position back to a TabType, so this checks the pager
        // really turned.
        assertEquals(MainTabsFragment.TabType.NEWS, tabs.getTab(tabs.binding.pager.getCurrentItem()));
    }

    /** A14: the modal ticket page, recreated by the system, opens the ticket page it was given. */
    @Test
    public void ticketModalRecreatedKeepsItsPage() throws Exception {
        String url = "myapp:///ticketsdk/myticket/sampleband";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TicketModalActivity.class)
                .putExtra("intent_extra_url", url);
        org.robolectric.android.controller.ActivityController<TicketModalActivity> modal =
                Robolectric.buildActivity(TicketModalActivity.class, intent).setup();
        // recreate destroys the activity and builds a new one from its saved state, as the system
        // does after a configuration change.
        modal.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Every SimpleWebFragment in the recreated activity must still hold the myapp URL the
        // intent gave.
        for (androidx.fragment.app.Fragment page : modal.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof app.webview.SimpleWebFragment) {
                assertEquals(url, String.valueOf(((app.webview.SimpleWebFragment) page).initialUri));
            }
        }
    }

    /** A14: a ticket page set up with its own arguments shows the ticket library's page for its URL. */
    @Test
    public void ticketPageOpensItsOwnUrl() throws Exception {
        MainActivity activity = launcher.startHome();
        app.webview.TicketWebFragment page = new app.webview.TicketWebFragment();
        // initArguments fills the fragment's arguments itself, including initial_url_string, which
        // the login fragment must receive as its url.
        page.initArguments();
        activity.addFragment(page, app.fragment.BaseFragmentWithToolbar.TransitionType.NONE);
        StartApp.idleUntil(() -> StartApp.find(activity.getSupportFragmentManager(), LoginWebViewFragment.class) != null, "ticket page");
        LoginWebViewFragment login = StartApp.find(activity.getSupportFragmentManager(), LoginWebViewFragment.class);
        assertEquals(page.getArguments().getString("initial_url_string"), login.getArguments().getString("url"));
        // isShown needs the view and all its parents visible, so the login page must not be hidden
        // under the ticket page.
        assertTrue(login.getView().isShown());
    }
}
