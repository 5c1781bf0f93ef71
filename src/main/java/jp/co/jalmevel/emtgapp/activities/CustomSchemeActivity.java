/*
 * Forwards a link that opened the app, then closes at once without showing any screen. If the
 * launch intent is ACTION_VIEW with a non-empty data URI, the URI text is broadcast to
 * NotificationReceiver under "niotif_url", with "scheme" set to true. Any other launch calls
 * AppState.openScheme with an empty string.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.jalmevel.emtgapp.fcm.receiver.NotificationReceiver;

import app.ui.callbacks.BaseTouchActivity;

import app.util.AppState;

public class CustomSchemeActivity extends BaseTouchActivity {
    public static final int NO_ANIM = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any IllegalStateException from the orientation request is swallowed, so a refused
            // lock cannot stop the forwarding below.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e) {}
        // Both animations are NO_ANIM (0), so this pass-through screen does not visibly open.
        overridePendingTransition(NO_ANIM, NO_ANIM);
        Intent intent = getIntent();
        // A non-VIEW action and a VIEW intent without data both fall through to the same empty
        // openScheme call.
        if(Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null){
            String url = intent.getData().toString();
            if (!TextUtils.isEmpty(url)) {
                final Intent receiverIntent = new Intent(this, NotificationReceiver.class);
                receiverIntent.putExtra("niotif_url", url);
                receiverIntent.putExtra("scheme", true);
                this.sendBroadcast(receiverIntent);
            } else {
                AppState.openScheme(this, "", true);
            }
        } else {
            AppState.openScheme(this, "", true);
        }
        // finish runs on every branch, so this activity only forwards and never waits for the
        // broadcast or openScheme to finish.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.isFinishing()) {
            String url = null;
            if (!TextUtils.isEmpty(url)) {
                final Intent receiverIntent = new Intent(this, NotificationReceiver.class);
                receiverIntent.putExtra("niotif_url", url);
                receiverIntent.putExtra("scheme", true);
                this.sendBroadcast(receiverIntent);
            }
        }
    }
}
