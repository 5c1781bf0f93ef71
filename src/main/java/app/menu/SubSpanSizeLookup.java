/*
 * Gives each cell of the right-hand menu grid its column span, the same way the left pane does,
 * but read from sideAdapter.
 */
package app.menu;

import androidx.recyclerview.widget.GridLayoutManager;

import app.fragment.ScaleInfo;

public final class SubSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public SubSpanSizeLookup(MenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    public final MenuFragment fragment;

    @Override
    public int getSpanSize(int position) {
        // Needs fragment.sideAdapter to be set, as onCreateView does before attaching this lookup.
        ScaleInfo info = fragment.sideAdapter.getItem(position);
        if (info instanceof MenuEntry) {
            return ((MenuEntry) info).spanSize;
        }
        // Items that aren't MenuEntry take a single column.
        return 1;
    }

}
