/*
 * A click listener for one photo grid cell that forwards the cell's position and its image view to
 * the adapter's current listener.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

public final class PhotoGridClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    /**
     * The position is fixed at construction, so a cell bound to a new position needs a new
     * listener.
     */
    public final int position;
    public final ImageView imageView;

    public PhotoGridClickListener(PhotoAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The listener is cleared in onDestroyView, so later clicks are ignored. The image view is
        // passed on as the shared element.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position,imageView);
        }
    }
}
