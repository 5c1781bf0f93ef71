/*
 * Forwards a click on a row view to the owning adapter's notifyItemSelected, passing the position
 * captured when this listener was created.
 */
package app.home;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final MovieAdapter adapter;
    public final int position;

    public ItemClickListener(MovieAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.notifyItemSelected(position);
    }

}
