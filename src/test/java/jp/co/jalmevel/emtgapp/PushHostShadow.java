/*
 * Stand-in for the push host (Google Play services and its Firebase Messaging client, which this
 * machine does not have), installed into Robolectric by src/test/resources/robolectric.properties:
 * FirebaseMessaging.getInstance() is the device's one client, and getToken() answers with a token
 * the push server issues to this device.
 */
package jp.co.jalmevel.emtgapp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric sends FirebaseMessaging's static initialiser, getInstance and getToken here, so none
 * of the library's own setup or token code runs.
 */
@Implements(FirebaseMessaging.class)
public class PushHostShadow {
    /**
     * Counts tokens given out so each getToken call answers a new string: device-token-1, then
     * device-token-2 and so on.
     */
    private static final AtomicInteger TOKENS = new AtomicInteger();
    private static FirebaseMessaging client;

    /** The library's own set-up needs Play services' transport classes, which are not here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static synchronized FirebaseMessaging getInstance() {
        // The first call builds the client and every later call returns the same object;
        // synchronized keeps two threads from building two.
        if (client == null) {
            try {
                // The client is the host's; it is made without the library's constructor, whose
                // Play services parameters are not here, and given this shadow.
                Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                f.setAccessible(true);
                // Unsafe.allocateInstance creates the object without running any constructor, so
                // its fields keep their default values.
                client = (FirebaseMessaging) ((sun.misc.Unsafe) f.get(null)).allocateInstance(FirebaseMessaging.class);
                // Robolectric finds an instrumented object's shadow in its __robo_data__ field;
                // storing a new PushHostShadow there makes getToken on this client run the method
                // below.
                MethodHandles.privateLookupIn(FirebaseMessaging.class, MethodHandles.lookup())
                        .findSetter(FirebaseMessaging.class, "__robo_data__", Object.class)
                        .invoke(client, new PushHostShadow());
            } catch (Throwable e) {
                // Any reflective failure ends getInstance with an unchecked exception rather than
                // returning null.
                throw new IllegalStateException(e);
            }
        }
        return client;
    }

    @Implementation
    public Task<String> getToken() {
        // Tasks.forResult gives an already completed task, so callers get the token at once.
        return Tasks.forResult("device-token-" + TOKENS.incrementAndGet());
    }
}
