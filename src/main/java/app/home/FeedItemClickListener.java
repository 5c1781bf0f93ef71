/*
 * A click listener for one feed row that keeps the adapter and the row position it was built with,
 * and passes that position to the adapter on every click.
 */
package app.home;

import android.view.View;

/**
 * On click, it hands the stored row x to notifyItemSelected.
 */
public final class FeedItemClickListener implements View.OnClickListener{
    public final FeedAdapter adapter;
    public final int position;

    public FeedItemClickListener(FeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemSelected(position);
    }

}
