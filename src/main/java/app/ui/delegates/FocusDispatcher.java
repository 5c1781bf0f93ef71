package app.ui.delegates;

import android.view.View;

/**
 * Kind 0 drives a ClearTextEndIconDelegate; every other kind treats delegate as a
 * DropdownEndIconDelegate.
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final EndIconDelegate delegate;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                ClearTextEndIconDelegate clearText = (ClearTextEndIconDelegate) delegate;
                clearText.animateToState(clearText.hasActiveText());
                return;
            default:
                DropdownEndIconDelegate dropdown = (DropdownEndIconDelegate) delegate;
                dropdown.editTextHasFocus = hasFocus;
                dropdown.refreshIconState();
                // On focus loss the icon is unchecked and popupDirty cleared, the same state a
                // touch sets outside its 300 ms window.
                if (!hasFocus) {
                    dropdown.setEndIconChecked(false);
                    dropdown.popupDirty = false;
                }

                return;
        }
    }

    public FocusDispatcher(EndIconDelegate delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
