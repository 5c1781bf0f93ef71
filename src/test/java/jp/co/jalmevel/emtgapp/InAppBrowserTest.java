/*
 * Drives the in-app browser through Robolectric without a real page: each test starts
 * ShowPushNotificationActivity on a white-listed URL, takes its BaseWebFragment and that
 * fragment's UrlWebViewClient, and calls the client's callbacks directly, as loading or tapping
 * would. What the client starts or shows is read back from Robolectric's recorded intents and
 * dialogs rather than run. StoreBilling is reset after every test so a purchase state set in one
 * test cannot reach the next. The last test instead starts MainActivity and reaches a club page
 * through the menu, so the purchase runs in that activity's own fragment stack.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.common.ApiCommonParams;
import app.webview.BaseWebFragment;
import app.webview.UrlWebViewClient;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;
import jp.co.jalmevel.emtgapp.stub.StoreBilling;

/**
 * The in-app browser as a pushed page opens it: its toolbar, where its links go, the load-error
 * dialog; and a purchase link on a club page of the running app ending in the store's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class InAppBrowserTest {

    private Application app;
    private ShowPushNotificationActivity activity;
    private BaseWebFragment browser;
    private WebView webView;
    private UrlWebViewClient client;
    /**
     * Declared before the rule field because the rule is taken from it; field initialisers run in
     * declaration order, so swapping the two would call servers() on null.
     */
    private final StartApp launcher = new StartApp();
    @Rule
    public final ExternalResource servers = launcher.servers();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiCommonParams.instance.whiteList = new ArrayList<>(Arrays.asList("https://www.example/"));
        // setup() runs create, start and resume, so the fragment exists and has loaded its first
        // URL before the lines below look it up.
        activity = Robolectric.buildActivity(ShowPushNotificationActivity.class,
                ShowPushNotificationActivity.createIntent(app, "https://www.example/top")).setup().get();
        browser = (BaseWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webview);
        webView = browser.webView;
        // The shadow records whichever client the fragment installed on the WebView; the cast
        // fails if the fragment installs some other kind.
        client = (UrlWebViewClient) shadowOf(webView).getWebViewClient();
    }

    @After
    public void tearDown() {
        // StoreBilling is driven through static calls, so a setPaid from the purchase test would
        // otherwise still hold in later tests.
        StoreBilling.reset();
    }

    private Intent nextStarted() {
        // Each call takes the oldest recorded start, or null if none is left, so the link test
        // must read them in the order the links fired.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void toolbarDrivesThePage() {
        assertEquals("https://www.example/top", shadowOf(webView).getLastLoadedUrl());
        // Makes canGoBack report true so the back button has somewhere to go; only the goBack call
        // is counted, and no page really changes.
        shadowOf(webView).setCanGoBack(true);
        browser.backButton.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        browser.reloadButton.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // Closing the only fragment finishes the whole activity, which isFinishing then reports.
        browser.closeFragment();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksStayInOrLeaveByTheirKind() {
        // false leaves the load to the WebView; true means the client handled the URL itself, here
        // by starting an activity that nextStarted reads.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example/next"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://outside.example/page"));
        Intent browserIntent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browserIntent.getAction());
        assertEquals("https://outside.example/page", browserIntent.getDataString());

        // mailto and .pdf links are handed out as well: mail as a SENDTO intent, the PDF as an
        // intent typed application/pdf.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:fan@club.example"));
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example/guide.pdf"));
        assertEquals("application/pdf", nextStarted().getType());
    }

    @Test
    public void telAsksForThePermissionThenToDial() {
        // Without CALL_PHONE the tel link only requests the permission; Robolectric records that
        // request as a started REQUEST_PERMISSIONS activity, so no call starts yet.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0120000000"));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once granted, the same link shows a confirm dialog holding the bare number; the CALL
        // intent is started only after the positive button is pressed and the main looper is
        // idled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0120000000"));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0120000000", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0120000000", call.getDataString());
    }

    @Test
    public void loadErrorShowsTheDialog() {
        // The callbacks run in the order a failed load produces them, start then error then
        // finish, and the dialog and errorVisible are checked only after finish.
        client.onPageStarted(webView, "https://www.example/broken", null);
        client.onReceivedError(webView, -2, "host lookup", "https://www.example/broken");
        client.onPageFinished(webView, "https://www.example/broken");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.webview_load_page_failed_title), shadowOf(dialog).getTitle().toString());
        assertTrue(browser.errorVisible);
    }

    /**
     * A13 on a club page opened from the menu (on an opaque background): unpaid, the subscribe link
     * ends in the not-purchased dialog; after the test's own setPaid the store's receipt is verified
     * and kept, and the purchase ends in the success dialog and the page after it.
     */
    @Test
    public void subscribeEndsInTheStoresAnswer() throws Exception {
        // Starts the home activity through StartApp and opens the FAQ club page from the menu, so
        // the link is handled by that page's own client.
        MainActivity main = launcher.startHome();
        BaseWebFragment page = StartApp.openFaq(main, StartApp.openMenu(main));
        assertEquals(PixelFormat.OPAQUE, page.getView().getBackground().getOpacity());
        // The query names the product, asks for a subscription, and in url_after_registerd gives
        // the page to open afterwards, which the last assertion checks.
        String buy = "https://www.example/buy?product_id=fc.monthly&subscribe=1&url_after_registerd=https://www.example/welcome";
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, buy));
        // Idling lets the store query finish; with nothing bought, its answer is the not-purchased
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.billing_not_purchased),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Marks fc.monthly as bought so the same link now gets a purchase back from the store.
        StoreBilling.setPaid("fc.monthly");
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, buy));
        String finished = app.getString(R.string.billing_finished);
        // Polled rather than idled once, as the receipt goes to the API server and back before the
        // dialog appears; String.valueOf turns a null message into "null" so waiting cannot throw.
        StartApp.idleUntil(() -> finished.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), "success dialog");
        // The API server keeps verified receipts in this file of its data directory, so finding
        // the order id there shows the receipt was sent and accepted.
        assertTrue(Files.readString(StandInApplication.server.dataDir().resolve("verified_receipts.json"))
                .contains(StoreBilling.purchase("fc.monthly").orderId));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a different web fragment to come on top of the club page, then checks it was
        // given url_after_registerd as its load_url.
        StartApp.idleUntil(() -> StartApp.top(main) != page && StartApp.top(main) instanceof BaseWebFragment, "page after the purchase");
        assertEquals("https://www.example/welcome", StartApp.top(main).getArguments().getString("load_url"));
    }
}
