/*
 * Passes a click on the viewer's close button straight to close() on the PhotoViewerFragment it
 * holds.
 */
package app.home;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener  {

    public final PhotoViewerFragment fragment;

    public CloseClickListener(PhotoViewerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }
}
