/*
 * Starts the home screen through StartApp, then builds a custom-scheme link for each page address
 * and runs CustomSchemeActivity with it. It checks that the started activity is MainActivity,
 * carrying the whole link in the bullettrain_custom_scheme extra. After that intent is fed back as
 * a new intent, the test waits until the top fragment is a BaseWebFragment whose load_url argument
 * equals the page.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

/**
 * Custom-scheme links opened from outside while the app runs go through CustomSchemeActivity and
 * NotificationReceiver to MainActivity, which opens each link's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DeepLinkTest {

    private final StartApp launcher = new StartApp();
    /**
     * servers() gives an ExternalResource, which JUnit sets up before each test and tears down
     * after it.
     */
    @Rule
    public final ExternalResource servers = launcher.servers();

    @Test
    public void customSchemeLinksOpenTheirPagesInTheRunningApp() throws Exception {
        MainActivity activity = launcher.startHome();
        Application application = RuntimeEnvironment.getApplication();
        for (String page : new String[] {"https://www.example/event", "https://www.example/live/2"}) {
            String link = "myapp://open?url=" + page;
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(application, CustomSchemeActivity.class);
            // Cleared so getNextStartedActivity returns this link's intent, not one left from
            // startup or the previous link.
            shadowOf(application).clearNextStartedActivities();
            Robolectric.buildActivity(CustomSchemeActivity.class, view).setup();
            // Idling the main looper runs whatever CustomSchemeActivity posted before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent main = shadowOf(application).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(link, main.getStringExtra("bullettrain_custom_scheme"));
            // newIntent redelivers the intent to the running MainActivity instead of starting
            // another one.
            launcher.controller.newIntent(main);
            StartApp.idleUntil(() -> StartApp.top(activity) instanceof BaseWebFragment
                    && page.equals(StartApp.top(activity).getArguments().getString("load_url")), page);
        }
    }
}
