/*
 * A Runnable that carries an action kind, a target and an integer argument, applying the action
 * when run.
 */
package app.dispatch;

import android.view.View;



public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public ActionRunnable(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Every type value reaches the default branch, so target must be a RecyclerView or the
        // cast throws ClassCastException.
        switch (type) {
            default: {
                // Scrolls the target list to the position value.
                ((androidx.recyclerview.widget.RecyclerView) target).scrollToPosition(value);
                return;
            }
        }
    }
}
