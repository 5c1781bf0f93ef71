/*
 * A Runnable whose kind selects its action. Only kind 14 does anything, starting the shared
 * monitor's clock, and owner is never read.
 */
package app.startup;

import app.util.AppMonitor;

/** Run on the background executor in each onStart; kind 14 starts the AppMonitor. */
public final class StartupTask implements Runnable {
    public final Object owner;
    public final int kind;

    public StartupTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            AppMonitor.shared.start();
        }
    }
}
