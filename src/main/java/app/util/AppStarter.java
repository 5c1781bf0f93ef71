/*
 * Two static flags track start-up. No method here clears initialized, and reset clears only
 * started, so initialized stays true after a reset.
 */
package app.util;

/**
 * Start-up progress of the app session: initialize() marks set-up done (also after a white list
 * error), start() marks the session running on placeholders (offline mode), reset() goes back.
 */
public final class AppStarter {
    public static boolean initialized = false;
    public static boolean started = false;

    public static void initialize() {
        initialized = true;
    }

    public static void start() {
        started = true;
    }

    public static void reset() {
        started = false;
    }
}
