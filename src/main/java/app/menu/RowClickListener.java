package app.menu;

import android.view.View;

import app.listener.MenuListener;

public final class RowClickListener implements View.OnClickListener {

    public RowClickListener(TicketListAdapter adapter, int i, boolean flag) {
        owner = adapter;
        position = i;
        selected = flag;
    }

    public final TicketListAdapter owner;
    public final int position;
    public final boolean selected;

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after this listener was created is still
        // used. With none set, the click is dropped.
        MenuListener l = owner.listener;
        if (l != null) {
            l.onItemSelected(position, selected);
        }
    }

}
