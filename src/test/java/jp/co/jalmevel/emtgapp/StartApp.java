/*
 * Runs the app as a user would under Robolectric, from the launcher start through the splash to
 * the tabs, menu, settings and home feed. setUp clears the shared ApiCommonParams fields, starts a
 * TixServer on a temporary copy of its default data and stores its url in the app's preferences
 * before any launch; tearDown stops it and the StandInApplication server. launch grants
 * permissions, reports Wi-Fi, builds MainActivity and idles until the splash hands over. Each test
 * then acts on views and polls fields of the activity and its fragments with idleUntil. Other test
 * classes reuse servers(), launch, openMenu, openFaq, find and shows as static helpers.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.view.KeyEvent;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.common.ApiCommonParams;
import app.fragment.MainTabsFragment;
import app.fragment.MaintenanceFragment;
import app.home.HomeFragment;
import app.menu.MenuFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.MainTab;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.stub.TixServer;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * The app as a user starts it: the manifest's application against the API and ticket stand-ins,
 * MainActivity through the splash's version, white list and menu requests to its first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartApp {

    TixServer tix;

    @Before
    public void setUp() throws Exception {
        // ApiCommonParams.instance is one object shared by all tests, and launch and the
        // walkthrough test read these fields; clearing them stops a value left by an earlier test
        // from satisfying those checks.
        ApiCommonParams.instance.errorResult = null;
        ApiCommonParams.instance.whiteList = null;
        Path data = Files.createTempDirectory("tix-data");
        // The try block closes the directory stream that Files.list opens. Only top-level entries
        // are copied, because Files.copy of a directory creates an empty directory without its
        // contents.
        try (java.util.stream.Stream<Path> files = Files.list(TixServer.DEFAULT_DATA)) {
            // The cast turns the stream's iterator method into an Iterable so the for-each loop
            // can walk it once.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        tix = TixServer.start(data, 0);
        // commit writes the preference synchronously, so the url is stored before MainActivity is
        // built and reads its server setting.
        RuntimeEnvironment.getApplication().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                .edit().putString("emtg_server_setting", tix.url()).commit();
    }

    @After
    public void tearDown() {
        tix.stop();
        StandInApplication.stopServer();
    }

    /** setUp and tearDown around each test of a class that starts the app through this one. */
    ExternalResource servers() {
        // Wraps setUp and tearDown as a JUnit rule, so a class holding a StartApp gets fresh
        // servers around each of its tests.
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                setUp();
            }

            @Override
            protected void after() {
                tearDown();
            }
        };
    }

    /** Idles the main looper, with short sleeps for the loopback calls, until the condition holds. */
    static void idleUntil(BooleanSupplier condition, String what) throws InterruptedException {
        // A maximum of 600 rounds, each running 100 ms of looper time and sleeping 25 ms of real
        // time. That is 60 s simulated and about 15 s real before the AssertionError that names
        // the awaited state.
        for (int i = 0; i < 600; i++) {
            // The condition is tested only after a round of idling, so even one that already holds
            // costs one round.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives the threads making loopback HTTP calls time to post their
            // results to the main looper.
            Thread.sleep(25);
        }
        throw new AssertionError("never reached: " + what);
    }

    /**
     * Gives whatever fragment fills the activity's main container, which is where pages opened
     * over the tabs appear.
     */
    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_fragment_container);
    }

    /**
     * Kept after start so a test can drive the lifecycle later, as the forced-update test does
     * with pause and resume.
     */
    ActivityController<MainActivity> controller;

    MainActivity start() throws InterruptedException {
        controller = launch();
        return controller.get();
    }

    /** Starts MainActivity as the launcher does and waits until its splash is done. */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        // The user allows the phone-number and notification requests of the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_NUMBERS", "android.permission.POST_NOTIFICATIONS");
        // The device is on Wi-Fi, where the lists play their clips by default.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The splash shows its video (a short clip) to its end.
        ExoPlayer splash = find(activity.getSupportFragmentManager(), app.splash.SplashFragment.class).splashPlayer.player;
        // A one-element array, because the listener cannot assign to a captured local.
        boolean[] shown = new boolean[1];
        splash.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The flag is OR-assigned, so once the player has ended with a video track it
                // stays true through later state changes.
                shown[0] |= state == Player.STATE_ENDED && splash.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO);
            }
        });
        // The splash ends when its video does; if that comes before the menu, the user taps Retry.
        idleUntil(() -> {
            // A bad-network dialog appears when the video ends before the menu has loaded;
            // pressing its positive button retries, and the loop continues.
            if (shows(R.string.bad_network_state_msg)) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // The splash is counted as done when the activity's topFragment has been cleared or
            // its slideBottomFragment has been set.
            return activity.topFragment == null || activity.slideBottomFragment != null;
        }, "splash done");
        assertTrue("splash video shown", shown[0]);
        // setUp set errorResult to null, so a value here shows that this launch's splash requests
        // filled it.
        assertNotNull(ApiCommonParams.instance.errorResult);
        return controller;
    }

    /** Starts the app after its first launch, up to the home tab. */
    MainActivity startHome() throws InterruptedException {
        // Marks the first launch as done, so the start goes straight to the tabs.
        // firstLaunchShowsWalkthroughThenHome leaves this unset and gets the walkthrough.
        new EmtgRepository(RuntimeEnvironment.getApplication()).setFirstLaunch();
        MainActivity activity = start();
        idleUntil(() -> activity.homeTabHost != null && activity.homeTabHost.child instanceof MainTabsFragment, "home tab");
        return activity;
    }

    /** Taps the bottom bar's MENU item and gives the menu screen once it shows its entries. */
    static MenuFragment openMenu(MainActivity activity) throws InterruptedException {
        CustomBottomNavigationViewBar bar = activity.findViewById(R.id.bottom_bar_binding_root);
        bar.findViewById(R.id.destination_menu).performClick();
        // The footer binding and the sub-entries are both awaited, because the entries arrive
        // later from the menu request; tapping before then finds no rows.
        idleUntil(() -> activity.menuTabHost != null && activity.menuTabHost.child instanceof MenuFragment
                && ((MenuFragment) activity.menuTabHost.child).footerBinding != null
                && !((MenuFragment) activity.menuTabHost.child).subItems.isEmpty(), "menu");
        return (MenuFragment) activity.menuTabHost.child;
    }

    /** Taps the menu's FAQ entry, a club page, and gives the page once it shows. */
    static app.webview.BaseWebFragment openFaq(MainActivity activity, MenuFragment menu) throws InterruptedException {
        tap(menu, entry(menu.subItems, "FAQ"));
        idleUntil(() -> top(activity) instanceof app.webview.BaseWebFragment, "FAQ page");
        // The url is read from the fragment's "load_url" argument, so this checks which page was
        // asked for, not what the WebView loaded.
        assertEquals("https://www.example/faq", pageUrl(activity));
        return (app.webview.BaseWebFragment) top(activity);
    }

    /** Whether the latest dialog is showing with this message. */
    static boolean shows(int message) {
        // The latest dialog may already have been dismissed, so it counts only while it is
        // showing. Its message is compared with the resource resolved in the dialog's own context.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return false;
        }
        TextView text = dialog.findViewById(android.R.id.message);
        return text != null && text.getText().toString().equals(dialog.getContext().getString(message));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLaunchShowsWalkthroughThenHome() throws Exception {
        MainActivity activity = start();
        // Without setFirstLaunch the start goes to the walkthrough, a closable web page, before
        // home.
        idleUntil(() -> top(activity) instanceof app.webview.ClosableWebFragment, "walkthrough");
        assertTrue(ApiCommonParams.instance.whiteList.contains("https://www.example/"));

        // The walkthrough page's close link.
        WebView page = ((app.webview.ClosableWebFragment) top(activity)).webView;
        // Passing the close url to the page's WebViewClient acts as a tap on the walkthrough's
        // close link; no page is really loaded.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://artistappwebviewclose/");
        idleUntil(() -> activity.homeTabHost != null && activity.homeTabHost.child instanceof MainTabsFragment, "home tab");
        assertEquals(MainTab.HOME, activity.currentTab);
        idleUntil(() -> find(activity.getSupportFragmentManager(), HomeFragment.class) != null
                && find(activity.getSupportFragmentManager(), HomeFragment.class).listAdapter.items.size() == 10, "top items");
        HomeFragment home = find(activity.getSupportFragmentManager(), HomeFragment.class);
        assertEquals("TOP 1", ((app.home.HomeItem) home.listAdapter.getItem(0)).data.title);
        View screen = activity.getWindow().getDecorView();
        // The printed texts and the PNG record what the first screen shows. The NATIVE graphics
        // mode on this test makes draw produce real pixels, and the target directory must exist
        // for the file to be written.
        printTexts(screen);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = Files.newOutputStream(Paths.get("target", "app-start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HomeListsTest.topFeedShowsItsRows(home);

        // A5: the next page on scroll, pull-to-refresh without duplicates, a photo item and a page item.
        HomeListsTest.scrollToEnd(home);
        // 16 means the scroll to the end appended a second page of 6 items to the first 10.
        idleUntil(() -> home.listAdapter.items.size() == 16, "next page");
        home.startRefresh();
        idleUntil(() -> !home.refreshing, "refresh");
        // After the refresh both lists hold 10 items again, so the refresh replaced the rows
        // instead of appending the first page a second time.
        assertEquals(10, home.listAdapter.items.size());
        assertEquals(10, home.topListItems.size());
        tapRow(home, "TOP 2");  // link type 5 with its image list
        idleUntil(() -> top(activity) instanceof app.home.PhotoDetailFragment, "photo grid");
        // The photo screen's title comes from the tapped item's data; "TOP 2" is marked in its
        // comment as link type 5 with an image list.
        assertEquals("2026.12.27 SUN", ((app.home.PhotoDetailFragment) top(activity)).binding.title.getText().toString());
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.home.PhotoDetailFragment), "back home");
        tapRow(home, "TOP 1");  // a page
        idleUntil(() -> top(activity) instanceof app.webview.BaseWebFragment, "page");
    }

    /** The first fragment of the type in the tree under the manager. */
    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Prints the texts the screen shows. */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Overwrites version.json in the StandInApplication server's data, which the app's next
     * version check reads.
     */
    private void setVersion(String json) throws Exception {
        Files.write(StandInApplication.server.dataDir().resolve("version.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void forcedUpdateAsksWhenTheSplashEndsAndRestrictedShowsMaintenance() throws Exception {
        // A required newer version: the splash's own version answer asks to update when it ends.
        setVersion("{\"latest_version\":\"2.0.0\",\"min_version\":\"1.8\",\"maintenance\":\"0\"}");
        MainActivity activity = start();
        // The dialog is matched by a raw string resource id instead of an R constant.
        idleUntil(() -> shows(2132017325), "force-update dialog");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler run and start the store activity.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the recorded intent and returns it; its data must be the
        // market details uri for this package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Returning to the app checks again; under maintenance the maintenance screen shows.
        setVersion("{\"latest_version\":\"1.7.0\",\"min_version\":\"1.5.0\",\"maintenance\":\"1\"}");
        // Pausing and resuming makes the activity check the version again, now reading the
        // maintenance answer.
        controller.pause().resume();
        idleUntil(() -> top(activity) instanceof MaintenanceFragment, "maintenance screen");
        activity.onBackPressed();
        // Back on the maintenance screen finishes the activity instead of returning to a tab.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomTabsSwitchAndBackFinishes() throws Exception {
        MainActivity activity = startHome();

        CustomBottomNavigationViewBar bar = activity.findViewById(R.id.bottom_bar_binding_root);
        bar.findViewById(R.id.destination_mypage).performClick();
        // Each switch also checks that the previous tab's host is hidden, so only one tab shows at
        // a time.
        idleUntil(() -> activity.currentTab == MainTab.MY_PAGE && activity.myPageTabHost != null
                && activity.myPageTabHost.isVisible() && activity.homeTabHost.isHidden(), "my page tab");

        bar.findViewById(R.id.destination_menu).performClick();
        idleUntil(() -> activity.currentTab == MainTab.MENU && activity.menuTabHost != null
                && activity.menuTabHost.isVisible() && activity.menuTabHost.child instanceof MenuFragment, "menu tab");

        bar.findViewById(R.id.destination_ticket).performClick();
        idleUntil(() -> activity.currentTab == MainTab.TICKET && activity.ticketTabHost != null
                && activity.ticketTabHost.isVisible() && activity.menuTabHost.isHidden(), "ticket tab");

        // Only ACTION_UP is sent; from the root of a tab it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** A10 in the running app: the autoplay choice made in Settings reaches the top feed on the return to HOME. */
    @Test
    public void settingsAutoplayChoiceReachesTheTopFeed() throws Exception {
        MainActivity activity = startHome();
        idleUntil(() -> find(activity.getSupportFragmentManager(), HomeFragment.class) != null
                && find(activity.getSupportFragmentManager(), HomeFragment.class).autoPlayType != null, "top feed");
        HomeFragment home = find(activity.getSupportFragmentManager(), HomeFragment.class);
        // Opens Settings through one of the menu's fixed rows, as the wait that follows confirms.
        ScreensTest.tapFixedRow(openMenu(activity), 206);
        idleUntil(() -> top(activity) instanceof app.menu.SettingsFragment, "settings");
        app.menu.SettingsFragment settings = (app.menu.SettingsFragment) top(activity);
        // An alpha of 255 means the Settings background is opaque, so the menu below does not show
        // through.
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) settings.getView().getBackground()).getAlpha());

        // The user picks "Off", goes back and returns to HOME.
        settings.findPreference("movie_auto_play").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is "Off" according to the comment above; performItemClick needs the child
        // view, its position and its id.
        choices.performItemClick(choices.getChildAt(2), 2, choices.getItemIdAtPosition(2));
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.menu.SettingsFragment), "back to the menu");
        // The feed still has WIFI_ONLY after Back, so the new choice has not yet reached it while
        // the menu shows.
        assertEquals(EmtgRepository.eMovieAutoPlayType.WIFI_ONLY, home.autoPlayType);
        // Tapping the MENU item while on the menu tab goes back to HOME, as the wait that follows
        // requires.
        activity.findViewById(R.id.destination_menu).performClick();
        idleUntil(() -> activity.currentTab == MainTab.HOME, "home");
        // The return to HOME is where the feed picks up NOT_PLAY.
        assertEquals(EmtgRepository.eMovieAutoPlayType.NOT_PLAY, home.autoPlayType);
    }

    /**
     * A3 and A5: pull to refresh lets the top feed's clip go; a screen on the home tab's own stack
     * covers the pager, whose clip stops; Back puts the keyboard away and brings the pager back
     * with one page per tab.
     */
    @Test
    public void tabStackCoversThePagerAndBackReturnsToIt() throws Exception {
        MainActivity activity = startHome();
        idleUntil(() -> find(activity.getSupportFragmentManager(), HomeFragment.class) != null
                && find(activity.getSupportFragmentManager(), HomeFragment.class).topListItems.size() == 10, "top items");
        HomeFragment home = find(activity.getSupportFragmentManager(), HomeFragment.class);
        // Brings the third row into view so its clip starts; plays then checks that the clip is
        // playing.
        HomeListsTest.topRow(home, "TOP 3");
        HomeListsTest.plays(home.topListItems.get(2).videoUrl);
        home.startRefresh();
        // The shared player is released by startRefresh itself, before the looper runs, and a new
        // one plays the same clip after the refresh.
        org.junit.Assert.assertNull(app.fragment.MovieListAdapter.sharedPlayer);
        idleUntil(() -> !home.refreshing, "refresh");
        HomeListsTest.plays(home.topListItems.get(2).videoUrl);

        app.fragment.ChildHostFragment host = activity.getTabFragment(activity.currentTab);
        MainTabsFragment pager = (MainTabsFragment) host.child;
        app.webview.BaseWebFragment page = app.webview.BaseWebFragment.newInstance("https://www.example/faq", null);
        // The page is put on the home host's own child stack with a back-stack entry, so it covers
        // the pager and Back pops it.
        host.getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, page).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The shared player still exists but has stopped wanting to play once the pager is
        // covered.
        org.junit.Assert.assertFalse(app.fragment.MovieListAdapter.sharedPlayer.player.getPlayWhenReady());

        android.view.inputmethod.InputMethodManager keyboard = activity.getSystemService(android.view.inputmethod.InputMethodManager.class);
        keyboard.showSoftInput(page.webView, 0);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back must hide the soft keyboard shown for the page's WebView.
        org.junit.Assert.assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(pager.isAdded() && pager.getView() != null);
        // After the pop the pager has its view again, with one page fragment per tab and none
        // duplicated.
        assertEquals(pager.tabs.size(), pager.fragments.size());
    }

    /** Taps the top feed's row with this title as the user does. */
    private static void tapRow(HomeFragment home, String title) {
        HomeListsTest.topRow(home, title).performClick();
    }

    /** Which dot of the home header's indicator shows selected. */
    private static int selectedDot(jp.co.jalmevel.emtgapp.views.custom.IndicatorView indicator) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = shadowOf(((android.widget.ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == indicator.selectedResId || res == indicator.selectedThemeResId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches on info.name and skips entries without info. A missing name fails the test with that
     * name.
     */
    static app.menu.MenuEntry entry(java.util.List<app.menu.MenuEntry> entries, String name) {
        for (app.menu.MenuEntry entry : entries) {
            if (entry.info != null && name.equals(entry.info.name)) {
                return entry;
            }
        }
        throw new AssertionError(name);
    }

    /** Taps the entry's row in the menu list as the user does; the row shows with its height. */
    private static void tap(MenuFragment menu, app.menu.MenuEntry entry) {
        // The row is found by the entry's index in the adapter's items. A height above zero shows
        // it has been laid out, and the click goes to its inner frame, as a finger would.
        View row = HomeListsTest.row(menu.binding.leftRecycler, menu.adapter.items.indexOf(entry));
        assertTrue(row.getHeight() > 0);
        row.findViewById(R.id.menu_other_item_frame).performClick();
    }

    /** The view's horizontal centre on the screen, in whole pixels. */
    private static int centreX(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates; integer division drops half a pixel on odd widths, which the
        // caller's tolerance of 2 covers.
        return at[0] + view.getWidth() / 2;
    }

    private static String pageUrl(MainActivity activity) {
        return ((app.webview.BaseWebFragment) top(activity)).getArguments().getString("load_url");
    }

    /** A9 then A4 in the running app: the menu's footer, links, entries and close; the home header's buttons and loop. */
    @Test
    public void menuAndHomeHeaderMoveBetweenPagesAndTabs() throws Exception {
        EmtgRepository repository = new EmtgRepository(RuntimeEnvironment.getApplication());
        // The stored push flag makes the notice footer start out showing its badge (selected).
        repository.savePushNotificationIncoming(true);
        MainActivity activity = startHome();
        CustomBottomNavigationViewBar bar = activity.findViewById(R.id.bottom_bar_binding_root);
        // The coach mark's arrow stands over the Menu item, and its button opens the menu, as it says.
        View coach = activity.findViewById(R.id.coachview_container);
        idleUntil(() -> coach.isShown() && coach.findViewById(R.id.coach_arrowView).getWidth() > 0, "coach mark");
        // The arrow's centre must lie within 2 pixels of the Menu item's centre.
        assertEquals(centreX(bar.findViewById(R.id.destination_menu)), centreX(coach.findViewById(R.id.coach_arrowView)), 2);
        TextView coachButton = coach.findViewById(R.id.coach_closeButton);
        assertEquals("Open the menu", coachButton.getText().toString());
        coachButton.performClick();
        idleUntil(() -> activity.menuTabHost != null && activity.menuTabHost.child instanceof MenuFragment
                && ((MenuFragment) activity.menuTabHost.child).footerBinding != null, "menu");
        MenuFragment menu = (MenuFragment) activity.menuTabHost.child;

        // The notice footer shows the push badge; tapping it clears the badge and opens the notices.
        assertTrue(menu.footerBinding.hostView.isSelected());
        menu.footerBinding.getRoot().performClick();
        idleUntil(() -> top(activity) instanceof app.webview.BaseWebFragment, "notice page");
        assertEquals("https://fanclub.example/notice", pageUrl(activity));
        // Opening the notices clears both the footer's selected state and the stored push flag.
        assertTrue(!menu.footerBinding.hostView.isSelected() && !repository.loadPushNotificationIncoming());
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.webview.BaseWebFragment), "back to the menu");

        menu.binding.twitterButton.performClick();
        idleUntil(() -> top(activity) instanceof app.webview.BaseWebFragment, "social page");
        assertEquals("https://social.example/artist?lang=ja", pageUrl(activity));
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.webview.BaseWebFragment), "back to the menu");

        // Close returns to the home tab.
        menu.binding.closeButton.performClick();
        idleUntil(() -> activity.currentTab == MainTab.HOME, "home after close");
        // The pager reference is kept, because later steps check that menu entries turn this same
        // pager.
        MainTabsFragment pager = (MainTabsFragment) activity.homeTabHost.child;
        bar.findViewById(R.id.destination_menu).performClick();
        idleUntil(() -> activity.currentTab == MainTab.MENU, "menu again");
        // A page entry opens its page; a tab entry turns the home pager to its tab.
        openFaq(activity, menu);
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.webview.BaseWebFragment), "back to the menu");
        // A main entry that is a page opens it and stays there.
        tap(menu, entry(menu.mainItems, "PROFILE"));
        // A fixed second of idling is used instead of idleUntil, so the test can check that the
        // tab did not change once the page opened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("https://www.example/menu/profile", pageUrl(activity));
        assertEquals(MainTab.MENU, activity.currentTab);
        activity.onBackPressed();
        idleUntil(() -> !(top(activity) instanceof app.webview.BaseWebFragment), "back to the menu");
        tap(menu, entry(menu.mainItems, "NEWS"));
        idleUntil(() -> activity.currentTab == MainTab.HOME
                && pager.getTab(pager.binding.pager.getCurrentItem()) == MainTabsFragment.TabType.NEWS, "NEWS tab");
        // NEWS is at index 1, so the header's second dot shows selected.
        assertEquals(1, selectedDot(pager.binding.homeHeader.indicator));

        // The header's left button steps back, wrapping from the first tab to the last; the right one
        // steps on, wrapping from the last to the first; so does a swipe past the last page.
        int last = pager.tabs.size() - 1;
        // Trace: the pager starts on NEWS at index 1. The first left tap moves to 0 and the second
        // wraps to the last index.
        pager.binding.homeHeader.menuButton.performClick();
        pager.binding.homeHeader.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, pager.binding.pager.getCurrentItem());
        assertEquals(last, selectedDot(pager.binding.homeHeader.indicator));
        // The right button on the last page wraps to index 0.
        pager.binding.homeHeader.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.binding.pager.getCurrentItem());
        pager.goToPage(last);
        shadowOf(Looper.getMainLooper()).idle();
        // A drag reported at the last page with zero offset stands for a swipe past it, and the
        // listener wraps to the first page.
        pager.pageListener.onPageScrollStateChanged(androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING);
        pager.pageListener.onPageScrolled(last, 0f, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.binding.pager.getCurrentItem());
        assertEquals(0, selectedDot(pager.binding.homeHeader.indicator));
    }
}
