/*
 * Feeds MessagingService as the push host would, through PushServer, and follows what comes out: a
 * new token until it appears in the API server's push_registrations.json, and a message through
 * the notification it posts, that notification's saved tap intent, and what PushActivity starts.
 * PushActivity picks MainActivity or ShowPushNotificationActivity from the tasks ActivityManager
 * lists for the app, so the second test lists one through ShadowAppTask before its second tap.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;

import app.menu.MenuFragment;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.PushActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;
import jp.co.jalmevel.emtgapp.fcm.MessagingService;
import jp.co.jalmevel.emtgapp.stub.PushServer;

/**
 * Push: a token the server issues is registered on the API stand-in; a pushed message becomes a
 * notification whose tap opens PushActivity, which hands the URL to MainActivity, or, while the
 * app runs, opens the page in ShowPushNotificationActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PushTest {

    /**
     * Declared before the rule field, which is taken from it; the other order would call servers()
     * on null.
     */
    private final StartApp launcher = new StartApp();
    @Rule
    public final ExternalResource servers = launcher.servers();

    @Test
    public void newTokenIsRegistered() throws Exception {
        MessagingService service = Robolectric.buildService(MessagingService.class).get();
        String token = PushServer.newToken();
        PushServer.deliverToken(service, token);
        // Tries 100 times 50 ms apart, as the token reaches the file only after the service has
        // sent it on to the API server.
        for (int i = 0; i < 100; i++) {
            if (Files.readString(StandInApplication.server.dataDir().resolve("push_registrations.json")).contains(token)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("token not registered");
    }

    /** Delivers a message with this URL and taps its notification: the PushActivity it opens. */
    private static PushActivity tap(String url) {
        Context context = RuntimeEnvironment.getApplication();
        MessagingService service = Robolectric.buildService(MessagingService.class).get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "News");
        data.put("message", "A new page");
        data.put("url", url);
        PushServer.deliverMessage(service, data);

        // Takes the newest notification so ones posted earlier in the test do not matter; the
        // saved intent of its contentIntent is the tap a user would make.
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());
        // Cleared so the caller's next getNextStartedActivity returns what this PushActivity
        // started and not an older start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PushActivity push = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
        // Runs PushActivity's posted work; it must then have finished itself after passing the URL
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isFinishing());
        return push;
    }

    @Test
    public void messageTapOpensItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        tap("https://www.example/news/1");
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With no task listed for the app, the URL goes to MainActivity in the
        // bullettrain_niotif_url extra.
        assertEquals("https://www.example/news/1", main.getStringExtra("bullettrain_niotif_url"));

        // The app runs (the device lists its task) with the menu's badge for that message: a tap
        // opens the page over it and clears the badge.
        MainActivity activity = launcher.startHome();
        MenuFragment menu = StartApp.openMenu(activity);
        // Checked before the second tap so the isSelected false at the end shows that tap cleared
        // it.
        assertTrue(menu.footerBinding.hostView.isSelected());
        // A recent-task record whose base activity is MainActivity and whose id is the running
        // activity's task, listed as the app's only task, is what makes PushActivity treat the app
        // as running.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(context, MainActivity.class);
        info.taskId = activity.getTaskId();
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(task));
        tap("https://www.example/news/2");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowPushNotificationActivity.class.getName(), page.getComponent().getClassName());
        // The start is only recorded, so the page activity is built from the intent here to read
        // the URL its web fragment was given.
        ShowPushNotificationActivity shown = Robolectric.buildActivity(ShowPushNotificationActivity.class, page).setup().get();
        BaseWebFragment browser = (BaseWebFragment) shown.getSupportFragmentManager().findFragmentById(R.id.webview);
        assertEquals("https://www.example/news/2", browser.getArguments().getString("load_url"));
        assertFalse(menu.footerBinding.hostView.isSelected());
    }
}
