/*
 * Callback that an adapter calls for each row: a tap, a change of play state, and a row view being
 * bound.
 */
package app.ui;

import android.view.View;

/** Events of a list adapter's rows. */
public interface AdapterListener {
    void onItemSelected(int position);

    void onItemStateChanged(int position, boolean startPlay);

    void onItemViewBound(int position, View container);
}
