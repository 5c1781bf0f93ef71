/*
 * Dispatches a row tap to the object that owns the row: kind decides whether owner is cast to
 * MovieListAdapter (1) or MenuListAdapter (2), and id is passed on unchanged.
 */
package app.navigation;

import android.view.View;

import app.fragment.MovieListAdapter;
import app.listener.MenuListener;
import app.menu.MenuListAdapter;

/**
 * Row click of a list: kind 1 reports the selected cell of a home list, kind 2 the setting row
 * of the menu list to its listener.
 */
public final class NavigationListener implements View.OnClickListener {
    public final Object owner;
    public final int id;
    public final int kind;

    public NavigationListener(Object owner, int id, int kind) {
        this.owner = owner;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((MovieListAdapter) owner).notifyItemSelected(id);
                break;
            case 2: {
                // The listener is read at tap time, so one set or cleared after the row was bound
                // still takes effect; a null listener drops the tap.
                MenuListener l = ((MenuListAdapter) owner).listener;
                if (l != null) {
                    l.onSettingSelected(id);
                }
                break;
            }
            default:
                break;
        }
    }
}
