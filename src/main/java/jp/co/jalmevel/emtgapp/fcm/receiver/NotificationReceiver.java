/*
 * A broadcast with a missing or empty niotif_url does nothing. Otherwise the boolean scheme extra,
 * false by default, picks between MainActivity's custom-scheme intent and
 * ShowPushNotificationActivity. The chosen intent always goes through
 * AppState.startActivitySafely, null included.
 */
package jp.co.jalmevel.emtgapp.fcm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppState;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.ShowPushNotificationActivity;

/**
 * Takes a link handed in from outside ("niotif_url"): a custom-scheme link ("scheme" true) opens
 * MainActivity, which routes it; a notification's page opens in ShowPushNotificationActivity.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("niotif_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent target;
        if (intent.getBooleanExtra("scheme", false)) {
            target = MainActivity.createCustomSchemeIntent(context, Uri.parse(url));
        } else {
            target = ShowPushNotificationActivity.createIntent(context, url);
        }
        // A receiver has no task of its own, so NEW_TASK is needed to start an activity. The check
        // skips the flag when the factory returned null.
        if (target != null) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppState.startActivitySafely(context, target);
    }
}
