/*
 * Three grid callbacks by position: the zoom was toggled, a cell was tapped with its view, or a
 * cell action ran.
 */
package app.listener;

import android.view.View;

/** Events of the photo grid. */
public interface OnItemClickListener {
    void onScaleChanged(int position, boolean isScaled);

    void onItemClick(int position, View view);

    void onItemAction(int position);
}
