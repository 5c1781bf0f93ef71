/*
 * Checks that EmtgRepository writes the FCM token to the "prefs" preferences in a form that does
 * not contain it, and reads it back. It also checks that a key item wrapped with an RSA key from
 * the Android key store survives restarts, and that a token still round-trips after that item is
 * replaced by one no key opens. A restart is imitated by clearing two static fields by reflection,
 * so that the next EmtgRepository reads its key and IV from storage again.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * The FCM token is kept encrypted with the key store's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EmtgRepositoryTest {

    /**
     * Runs after every test, so no test leaves the server that StandInApplication started running
     * into the next.
     */
    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void fcmTokenIsStoredEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        new EmtgRepository(context).storeFcmDeviceToken("token-123");
        String stored = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("fcm_token", "");
        // One assertion covers two failures: nothing was written, or the token appears in the
        // stored text as it is.
        assertFalse(stored.isEmpty() || stored.contains("token-123"));
        // A second instance is used, so the value comes back through the stored preference rather
        // than from the writing object.
        assertEquals("token-123", new EmtgRepository(context).loadFcmDeviceToken());
    }

    @Test
    public void keyItemOfTheLegacyWayServesEveryStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences crypt = context.getSharedPreferences("emtgbullettrain_crypt", Context.MODE_PRIVATE);
        // An RSA pair under the alias "emtgbullettrain" in AndroidKeyStore, encrypting a 16-byte
        // key with PKCS#1 padding, builds the item in the legacy wrapping.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder("emtgbullettrain", KeyProperties.PURPOSE_DECRYPT).build());
        Cipher legacy = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        legacy.init(Cipher.ENCRYPT_MODE, generator.generateKeyPair().getPublic());
        String item = Base64.encodeToString(legacy.doFinal(new byte[16]), Base64.DEFAULT);
        // the item as the legacy way wrapped it is read, and kept, at every start
        crypt.edit().putString("default-keystore", item).commit();
        assertEquals("token-123", tokenAfterRestart(context));
        // After two restarts the stored item is the same text, so reading it did not rewrite it.
        assertEquals(item, crypt.getString("default-keystore", ""));
        // an item that no key of the store opens is replaced once, not at every start
        crypt.edit().putString("default-keystore", Base64.encodeToString(new byte[256], Base64.DEFAULT)).commit();
        // Only the round trip is checked here; the 256-byte item cannot be opened, so the token
        // must be stored and read under whatever replaces it.
        assertEquals("token-123", tokenAfterRestart(context));
    }

    /**
     * Restarts before the store and again before the load, so both the write and the read use a
     * key and IV freshly read from storage.
     */
    private static String tokenAfterRestart(Context context) throws Exception {
        restart();
        new EmtgRepository(context).storeFcmDeviceToken("token-123");
        restart();
        return new EmtgRepository(context).loadFcmDeviceToken();
    }

    /** A new process: the key and the IV are read again from their stored items. */
    private static void restart() throws Exception {
        // Clears EncryptManager.mThis and EmtgRepository.mIV; passing null as the instance works
        // only because both fields are static, and a renamed field makes getDeclaredField throw.
        for (String[] field : new String[][] {{"EncryptManager", "mThis"}, {"EmtgRepository", "mIV"}}) {
            Field f = Class.forName("jp.co.jalmevel.emtgapp.model." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
