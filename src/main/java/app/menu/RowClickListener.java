/*
 * Forwards a grid row tap to the adapter's listener, passing the row's id and which pane it
 * belongs to.
 */
package app.menu;

import android.view.View;

import app.listener.MenuListener;

public final class RowClickListener implements View.OnClickListener {

    public RowClickListener(MenuListAdapter adapter, int id, boolean isSecondary) {
        owner = adapter;
        itemId = id;
        secondary = isSecondary;
    }

    public final MenuListAdapter owner;
    public final int itemId;
    public final boolean secondary;

    @Override
    public void onClick(View view) {
        // The listener is read at click time rather than at construction, so one set after binding
        // still receives taps. With no listener the tap is dropped.
        MenuListener l = owner.listener;
        if (l != null) {
            l.onItemSelected(itemId, secondary);
        }
    }

}
