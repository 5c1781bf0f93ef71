/*
 * Runs a deferred action on its owner, chosen by kind. owner must have the type that kind expects,
 * BaseTouchActivity for 13 and BaseFragmentWithToolbar for 17, or the cast throws. Unknown kinds
 * do nothing.
 */
package app.tasks;

import app.fragment.BaseFragmentWithToolbar;
import app.ui.callbacks.BaseTouchActivity;

/**
 * A posted task whose kind picks what it does to its owner: 13 ends a BaseTouchActivity's
 * transition, 17 closes the photo detail screen after a push closed its viewer.
 */
public final class RunnableTask implements Runnable {
    public final Object owner;
    public final int kind;

    public RunnableTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                ((BaseTouchActivity) owner).transitioning = false;
                break;
            case 17:
                ((BaseFragmentWithToolbar) owner).close();
                break;
            default:
                break;
        }
    }
}
