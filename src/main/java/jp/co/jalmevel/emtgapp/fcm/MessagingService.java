/*
 * Turns incoming push messages into notifications and hands new tokens to FcmTokenRegistrar.
 * onMessageReceived reads title and text from the data payload, lets a notification payload
 * override them, and passes them with the data's url to showNotification. Other code can also call
 * showNotification directly. Each notification takes a fresh id from EmtgRepository, which also
 * keys its PendingIntent, and sets the incoming-push flag.
 */
package jp.co.jalmevel.emtgapp.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.activities.PushActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * Push messages: a new token is registered with the API; a message becomes a notification whose
 * tap opens PushActivity with the message's URL, and marks a push as come in for the menu badge.
 */
public class MessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "push";

    @Override
    public void onNewToken(String token) {
        FcmTokenRegistrar.register(getApplicationContext(), ((EMTGApplication) getApplication()).getDataAcquirer(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The data keys "title" and "message" are only the fallback. A notification payload
        // replaces both, even when its own title or body is null.
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("message");
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        }
        // A missing title becomes the app name; a missing body or url is passed on as null.
        showNotification(this, title != null ? title : getString(R.string.app_name), body, data.get("url"));
    }

    /** Posts the notification under the next id, which ShowPushNotificationActivity clears. */
    public static void showNotification(Context context, String title, String body, String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel id again only updates
        // its name, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Read, increment, save: a stored 4 gives this notification id 5. Distinct ids keep
        // earlier notifications from being replaced.
        int id = EmtgRepository.loadPushNotificationID(context) + 1;
        EmtgRepository.savePushNotificationID(context, id);
        new EmtgRepository(context).savePushNotificationIncoming(true);

        Intent intent = new Intent(context, PushActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("INTENT_EXTRA_NOTIFICATION_URL", url);
        // The id is also the request code, so each notification gets its own PendingIntent. With a
        // shared code, FLAG_UPDATE_CURRENT would overwrite earlier notifications' url with the
        // latest one. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
