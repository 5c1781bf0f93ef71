package app.home;

import android.graphics.drawable.Drawable;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public final class ImageLoadCallback implements WrapGlide.LoadCallback {
    public final PhotoPageFragment fragment;

    public ImageLoadCallback(PhotoPageFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Failure and success both start the viewer's postponed enter transition, so a failed load
     * never leaves it waiting.
     */
    @Override
    public void onLoadFailed() {
        // A load that ends after its page left the viewer has no transition to start.
        if (fragment.getParentFragment() == null) {
            return;
        }
        // 開始させる.
        fragment.getParentFragment().startPostponedEnterTransition();
    }

    @Override
    public void onResourceReady(Drawable drawable) {
        // A load that ends after its page left the viewer has no transition to start.
        if (fragment.getParentFragment() == null) {
            return;
        }
        // 開始させる.
        fragment.getParentFragment().startPostponedEnterTransition();
    }
}
