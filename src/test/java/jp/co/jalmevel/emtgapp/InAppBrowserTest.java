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
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;
import jp.co.jalmevel.emtgapp.stub.StoreBilling;

/**
 * The in-app browser as a pushed page opens it: its toolbar, where its links go, the load-error
 * dialog, and a purchase link ending in the store's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class InAppBrowserTest {

    private Application app;
    private ShowPushNotificationActivity activity;
    private BaseWebFragment browser;
    private WebView webView;
    private UrlWebViewClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApiCommonParams.instance.whiteList = new ArrayList<>(Arrays.asList("https://www.example/"));
        activity = Robolectric.buildActivity(ShowPushNotificationActivity.class,
                ShowPushNotificationActivity.createIntent(app, "https://www.example/top")).setup().get();
        browser = (BaseWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webview);
        webView = browser.webView;
        client = (UrlWebViewClient) shadowOf(webView).getWebViewClient();
    }

    @After
    public void tearDown() {
        StoreBilling.reset();
        StandInApplication.stopServer();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void toolbarDrivesThePage() {
        assertEquals("https://www.example/top", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).setCanGoBack(true);
        browser.backButton.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        browser.reloadButton.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        browser.closeFragment();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksStayInOrLeaveByTheirKind() {
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example/next"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://outside.example/page"));
        Intent browserIntent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browserIntent.getAction());
        assertEquals("https://outside.example/page", browserIntent.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:fan@club.example"));
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example/guide.pdf"));
        assertEquals("application/pdf", nextStarted().getType());
    }

    @Test
    public void telAsksForThePermissionThenToDial() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0120000000"));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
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
        client.onPageStarted(webView, "https://www.example/broken", null);
        client.onReceivedError(webView, -2, "host lookup", "https://www.example/broken");
        client.onPageFinished(webView, "https://www.example/broken");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.webview_load_page_failed_title), shadowOf(dialog).getTitle().toString());
        assertTrue(browser.errorVisible);
    }

    @Test
    public void unpaidSubscribeEndsInTheResultDialog() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example/buy?product_id=fc.monthly&subscribe=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.billing_not_purchased),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void paidPurchaseGoesToTheReceiptCheck() throws Exception {
        StoreBilling.setPaid("fc.monthly");
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example/buy?product_id=fc.monthly&subscribe=1"));
        String expected = app.getString(R.string.billing_not_verified);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && expected.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer from the receipt check");
    }
}
