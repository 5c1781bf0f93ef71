/*
 * Reports a tap on a CardAdapter card by passing the x value fixed at bind time to the adapter's
 * notifyItemSelected.
 */
package app.home;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final CardAdapter adapter;
    public final int position;

    public PhotoClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemSelected(position);
    }
}
