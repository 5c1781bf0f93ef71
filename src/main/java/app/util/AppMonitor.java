/*
 * One shared instance records whether monitoring is running and when it last started, read from
 * the elapsed-realtime clock. The fields are volatile so that writes made on the background
 * executor can be seen by other threads.
 */
package app.util;

import android.os.SystemClock;

/** Watches whether the app is in the foreground: started from onStart, stopped in onStop. */
public final class AppMonitor {
    public static final AppMonitor shared = new AppMonitor();

    public volatile boolean running = false;
    public volatile long startedAt = 0L;

    public final void start() {
        startedAt = SystemClock.elapsedRealtime();
        running = true;
    }

    public final void stop() {
        running = false;
    }
}
