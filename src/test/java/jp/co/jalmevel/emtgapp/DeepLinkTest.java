package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.jalmevel.emtgapp.activities.CustomSchemeActivity;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

/**
 * A custom-scheme link opened from outside goes through CustomSchemeActivity and
 * NotificationReceiver to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DeepLinkTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void customSchemeLinkReachesMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "myapp://open?url=https://www.example/event";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, CustomSchemeActivity.class);
        Robolectric.buildActivity(CustomSchemeActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getStringExtra("bullettrain_custom_scheme"));
    }
}
