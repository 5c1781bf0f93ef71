/*
 * Stand-in for the push server (a host that is not here): it hands the app what the server would
 * send through the calls the device makes on it, a new token (onNewToken or a completed token
 * Task) and a message with its data (onMessageReceived), and numbers its tokens itself.
 */
package jp.co.jalmevel.emtgapp.stub;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {

    private static final AtomicInteger TOKENS = new AtomicInteger();

    private PushServer() {
    }

    /** A token as the server would issue one to this device. */
    public static String newToken() {
        // Firebase issues long opaque registration tokens, where this stub counts them as
        // device-token-1, device-token-2 and so on.
        return "device-token-" + TOKENS.incrementAndGet();
    }

    /** The completed Task a token request gets. */
    public static Task<String> tokenTask(String token) {
        return Tasks.forResult(token);
    }

    /** The server issued a new token to the app's messaging service. */
    public static void deliverToken(FirebaseMessagingService service, String token) {
        service.onNewToken(token);
    }

    /** The server pushed a data message to the app's messaging service. */
    public static void deliverMessage(FirebaseMessagingService service, Map<String, String> data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("app@push.stand-in");
        builder.setMessageId(Integer.toString(TOKENS.incrementAndGet()));
        builder.setData(data);
        // The handler runs on the caller's thread and finishes before this returns, whereas
        // Firebase runs onMessageReceived on a background thread of the service. The message id is
        // drawn from the same counter as the tokens.
        service.onMessageReceived(builder.build());
    }
}
