package app.ui.delegates;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTimeListener implements View.OnTouchListener {
    public final DropdownEndIconDelegate owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DropdownEndIconDelegate delegate = owner;
        delegate.getClass();
        // Action 1 is ACTION_UP; every other action is ignored.
        if (event.getAction() == 1) {
            // A negative elapsed time, as after the clock moves back, also counts as outside the
            // window.
            long elapsed = System.currentTimeMillis() - delegate.lastToggleTime;
            boolean flag;
            // Outside the 300 ms window since the last toggle
            if (elapsed >= 0L && elapsed <= 300L) {
                flag = false;
            } else {
                flag = true;
            }

            if (flag) {
                delegate.popupDirty = false;
            }

            delegate.toggleDropdown();
            delegate.popupDirty = true;
            delegate.lastToggleTime = System.currentTimeMillis();
        }

        // Returns false so the view still handles the touch itself.
        return false;
    }

    public TouchTimeListener(DropdownEndIconDelegate owner) {
        this.owner = owner;
    }
}
