/*
 * Lets a viewer page release its parent's postponed enter transition once its full-size image load
 * ends. The release happens whether the load succeeded or failed, so a failed load never leaves
 * the transition waiting.
 */
package app.home;

import android.graphics.drawable.Drawable;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public final class ImageLoadCallback implements WrapGlide.LoadCallback {
    public final PhotoPageFragment fragment;

    public ImageLoadCallback(PhotoPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadFailed() {
        startTransition();
    }

    @Override
    public void onResourceReady(Drawable drawable) {
        startTransition();
    }

    /** 開始させる, unless the load ended after its page left the viewer. */
    private void startTransition() {
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startPostponedEnterTransition();
        }
    }
}
