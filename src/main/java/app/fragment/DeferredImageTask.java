/*
 * Packs an image change into a Runnable so it can be run later. For types 0 and 1 the target is
 * cast to ImageView, so any other target throws ClassCastException when run.
 */
package app.fragment;

import android.widget.ImageView;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

/**
 * Types 0 and 1 set an image resource on an ImageView; other types do nothing.
 */
public final class DeferredImageTask implements Runnable {

    public final int type;
    public final Object target;
    public final int imageResId;

    /**
     * imageResId is the image resource and target the ImageView.
     */
    public DeferredImageTask(int imageResId, int type, Object target) {
        this.type = type;
        this.target = target;
        this.imageResId = imageResId;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 : {
                ImageView view = (ImageView) target;
                view.setImageResource(imageResId);
                if (view instanceof TopCropImageView) {
                    // The scroll offset is reset to 0 so the new image starts unscrolled.
                    view.setScrollY(0);
                }
                break;
            }
            case 1 : {
                ImageView view = (ImageView) target;
                view.setImageResource(imageResId);
                if (view instanceof TopCropImageView) {
                    view.setScrollY(0);
                }
                break;
            }
            default :
                break;
        }
    }
}
