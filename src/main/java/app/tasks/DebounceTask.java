/*
 * With kind 13 it clears the owner's touchBlocked flag, and any other kind does nothing. For kind
 * 13, owner must be a BaseTouchActivity, or the cast throws.
 */
package app.tasks;

import app.ui.callbacks.BaseTouchActivity;

/** Posted 200 ms after a tap: lets a BaseTouchActivity take touches again (kind 13). */
public final class DebounceTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DebounceTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 13) {
            ((BaseTouchActivity) owner).touchBlocked = false;
        }
    }
}
