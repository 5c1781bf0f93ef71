package app.ui.delegates;

import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconDelegate owner;

    @Override
    public final void onDismiss() {
        DropdownEndIconDelegate delegate = owner;
        // Marks the popup dirty and stamps the time, so a touch within 300 ms of dismissal toggles
        // without clearing popupDirty first.
        delegate.popupDirty = true;
        delegate.lastToggleTime = System.currentTimeMillis();
        delegate.setEndIconChecked(false);
    }

    public DismissListener(DropdownEndIconDelegate owner) {
        this.owner = owner;
    }
}
