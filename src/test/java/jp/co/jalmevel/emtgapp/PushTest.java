package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.PushActivity;
import jp.co.jalmevel.emtgapp.fcm.MessagingService;
import jp.co.jalmevel.emtgapp.stub.PushServer;

/**
 * Push: a token the server issues is registered on the API stand-in; a pushed message becomes a
 * notification whose tap opens PushActivity, which hands the URL to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PushTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void newTokenIsRegistered() throws Exception {
        MessagingService service = Robolectric.buildService(MessagingService.class).get();
        String token = PushServer.newToken();
        PushServer.deliverToken(service, token);
        for (int i = 0; i < 100; i++) {
            if (Files.readString(StandInApplication.server.dataDir().resolve("push_registrations.json")).contains(token)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("token not registered");
    }

    @Test
    public void messageTapOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        MessagingService service = Robolectric.buildService(MessagingService.class).get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "News");
        data.put("message", "A new page");
        data.put("url", "https://www.example/news/1");
        PushServer.deliverMessage(service, data);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());

        PushActivity push = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
        assertTrue(push.isFinishing());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://www.example/news/1", main.getStringExtra("bullettrain_niotif_url"));
    }
}
