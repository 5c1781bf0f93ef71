/*
 * Entry point for notification taps. It decides whether to bring the running main task forward or
 * to launch MainActivity with an intent that fits the push type. The URL extra is first
 * normalized, empty or the literal text "null" becoming "", and AppState.launchSource records
 * whether a URL came with the tap. If the task found by AppState.findRunningTask runs
 * MainActivity, that task is moved to the front and the URL is handed over through
 * openExistingTask. Otherwise AppState.getPushType picks the intent, and the activity finishes
 * either way.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.scheme.PushPrefixes;

import jp.co.jalmevel.emtgapp.R;

import app.ui.callbacks.BaseTouchActivity;

import app.util.AppState;

public class PushActivity extends BaseTouchActivity {
    public static final int NO_ANIM = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e) {}
        String url = getIntent().getStringExtra("INTENT_EXTRA_NOTIFICATION_URL");
        // The literal string "null" counts as missing, so a URL serialized from a null value is
        // treated like no URL.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            url = "";
        }
        // Example: an empty URL gives launchSource 3, and any non-empty URL gives 1.
        AppState.launchSource = (url.isEmpty() ? 3 : 1);
        ActivityManager mgr = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        AppState.RunningTask runningTask = AppState.findRunningTask(this, mgr);
        if (runningTask != null
                && runningTask.className != null
                && runningTask.className.equals(MainActivity.class.getName())) {
            // MOVE_TASK_WITH_HOME also brings the home screen behind the task, so back from it
            // returns to the launcher.
            mgr.moveTaskToFront(runningTask.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
            AppState.openExistingTask(this, url);
        } else {
            int pushType = AppState.getPushType(url);
            int tabIdx = AppState.getTabIndex(url);
            Intent intent;
            if (0 == pushType) {
                    intent = MainActivity.createCustomSchemeIntent(this, Uri.parse(url));
            } else
            if (1 == pushType) {
                // The bounds check leaves the URL untouched when getTabIndex returns a negative or
                // too-large index. String.replace removes every occurrence of the prefix, not just
                // a leading one.
                if (tabIdx >= 0 && tabIdx < PushPrefixes.prefixes.size())
                    url = url.replace(PushPrefixes.prefixes.get(tabIdx), "");
                intent = MainActivity.createNotificationIntent(this, url);
            } else
            if (2 == pushType) {
                intent = MainActivity.createRestartIntent(this);
            } else
            {
                intent = MainActivity.createNotificationIntent(this, url);
            }
            // Push type 0 opens as a custom scheme, 1 as a notification with its tab prefix
            // stripped, and 2 restarts the main screen. Any other type is opened as a notification
            // with the URL unchanged.
            AppState.startActivitySafely(this, intent);
        }

        finish();
    }
}
