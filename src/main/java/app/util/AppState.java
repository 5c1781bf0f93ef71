/*
 * Classifies URLs by matching them against the ordered prefix lists in SchemePrefixes and
 * PushPrefixes, then routes them. openUrl chooses between another app and an in-app web page,
 * while openScheme and openExistingTask hand URLs to MainActivity or NotificationReceiver. Every
 * start goes through startActivitySafely, so a missing handler is logged instead of crashing. mode
 * and launchSource are static state shared across the process.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.fragment.BaseFragmentWithToolbar;
import app.host.ActivityCallbacks;
import app.scheme.PushPrefixes;
import app.scheme.SchemePrefixes;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.fcm.receiver.NotificationReceiver;
import timber.log.Timber;

/**
 * App-wide state (mode, launch source) and the routing of links: which links stay in the app,
 * which go to another app, and how a push URL reaches MainActivity.
 */
public final class AppState {
    /** 1 = offline, fragments show placeholders instead of requesting; 3 = app stopped. */
    public static int mode = 0;
    /** How the app was last opened from outside: 1 = notification with URL, 3 = without. */
    public static int launchSource = 0;

    /** A running task of this app: its base activity's class name and its id. */
    public static final class RunningTask {
        public final String className;
        public final int taskId;

        public RunningTask(String className, int taskId) {
            this.className = className;
            this.taskId = taskId;
        }
    }

    /** Index in SchemePrefixes of the first prefix the url starts with, or -1. */
    public static int getSchemeIndex(String url) {
        // Null counts as no match; getSchemeType then finds no web URL either, so a null url is
        // type 0.
        if (url == null) {
            return -1;
        }
        // The first match in list order wins, so a link that starts with the open prefix gets
        // index 0 before the bare scheme at index 1 can match.
        for (int i = 0; i < SchemePrefixes.prefixMap.size(); i++) {
            if (url.startsWith(SchemePrefixes.prefixMap.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** A "scheme://authority" is one of the app's own when a scheme prefix covers it. */
    public static int indexOfScheme(String hostUrl) {
        return getSchemeIndex(hostUrl);
    }

    /**
     * 0 = open in another app, 1 = app scheme around a web URL (strip the prefix, open inside),
     * 2 = app scheme with no web URL, 3 = web page to open inside the app.
     */
    public static int getSchemeType(String url) {
        int index = getSchemeIndex(url);
        if (index >= 0) {
            // Strips the matched prefix and tests what remains. The open prefix followed by an
            // https address gives 1, while a prefix followed by anything that is not a web address
            // gives 2.
            String rest = url.substring(SchemePrefixes.prefixMap.get(index).length());
            return isWebUrl(rest) ? 1 : 2;
        }
        // With no app prefix, only http or https addresses stay in the app (3); any other scheme
        // goes to another app (0).
        return isWebUrl(url) ? 3 : 0;
    }

    private static boolean isWebUrl(String url) {
        // The prefix test is case-sensitive, so an upper-case scheme does not count as a web URL.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Index in PushPrefixes of the tab prefix the push URL starts with, or -1. */
    public static int getTabIndex(String url) {
        // url must not be null here; getPushType rules out null and empty before calling.
        for (int i = 0; i < PushPrefixes.prefixes.size(); i++) {
            if (url.startsWith(PushPrefixes.prefixes.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** 0 = app scheme link, 1 = URL for a tab, 2 = no URL (just open the app), 3 = other URL. */
    public static int getPushType(String url) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        }
        // Tab prefixes are tested before scheme prefixes. Each tab prefix also starts with the
        // bare scheme prefix, so a tab URL has to be caught first or it would be typed 0.
        if (getTabIndex(url) >= 0) {
            return 1;
        }
        if (getSchemeIndex(url) >= 0) {
            return 0;
        }
        return 3;
    }

    public static void openExternal(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-activity context has no task to join, so startActivity needs the new-task flag
        // from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivitySafely(context, intent);
    }

    /** Opens a link inside the app the way UrlFragment.handleUrl does, on the activity's stack. */
    public static void openUrl(Activity activity, String url) {
        int type = getSchemeType(url);
        if (type == 0) {
            openExternal(activity, url);
        } else if (type == 1 || type == 3) {
            // For type 1, replace removes every occurrence of the matched prefix, not only the
            // leading one; type 3 opens the URL unchanged.
            String pageUrl = type == 1 ? url.replace(SchemePrefixes.prefixMap.get(getSchemeIndex(url)), "") : url;
            ((ActivityCallbacks) activity).replaceFragment(BaseWebFragment.newInstance(pageUrl, null),
                    BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM);
        } else {
            Timber.d("Url scheme only. result url:" + url);
        }
    }

    /** Opens MainActivity, passing the scheme URL when there is one; restart clears the task top. */
    public static void openScheme(Context context, String url, boolean restart) {
        // With restart it uses MainActivity's own restart intent; otherwise it builds a plain
        // explicit intent.
        Intent intent = restart ? MainActivity.createRestartIntent(context) : new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(url)) {
            // A null or empty url adds no extra, so MainActivity simply opens.
            intent.putExtra("bullettrain_custom_scheme", url);
        }
        startActivitySafely(context, intent);
    }

    /**
     * Hands a push URL to the app running in the task brought to front: NotificationReceiver opens
     * an app link in MainActivity and a page in ShowPushNotificationActivity; no URL just shows
     * MainActivity.
     */
    public static void openExistingTask(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // With a URL, the work goes to NotificationReceiver as a broadcast that carries the
            // URL and whether it starts with an app scheme prefix; no activity is started here.
            Intent broadcast = new Intent(context, NotificationReceiver.class);
            broadcast.putExtra("niotif_url", url);
            broadcast.putExtra("scheme", getSchemeIndex(url) >= 0);
            context.sendBroadcast(broadcast);
            return;
        }
        Intent intent = MainActivity.createRestartIntent(context);
        // Single-top reuses a MainActivity already on top instead of stacking another; new-task
        // lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivitySafely(context, intent);
    }

    public static RunningTask findRunningTask(Context context, ActivityManager manager) {
        // Returns the first of this app's tasks that has a base activity, with its class name and
        // id copied out, or null when none has one.
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info.baseActivity != null) {
                return new RunningTask(info.baseActivity.getClassName(), info.taskId);
            }
        }
        return null;
    }

    public static void openStore(Activity activity, String packageName) {
        // Tries the store app's market scheme first and falls back to the Play Store web page when
        // nothing handles it. The fallback also goes through startActivitySafely, so a device with
        // neither only logs.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivitySafely(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Starts the intent; nothing happens for a null intent or when no app can take it. */
    public static void startActivitySafely(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // reaches the caller.
            Timber.w(e, "no activity for %s", intent);
        }
    }
}
