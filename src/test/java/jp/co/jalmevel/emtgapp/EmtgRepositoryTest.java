package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * The FCM token is kept encrypted with the key store's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EmtgRepositoryTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void fcmTokenIsStoredEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        new EmtgRepository(context).storeFcmDeviceToken("token-123");
        String stored = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("fcm_token", "");
        assertFalse(stored.isEmpty() || stored.contains("token-123"));
        assertEquals("token-123", new EmtgRepository(context).loadFcmDeviceToken());
    }
}
