/*
 * Handles the end of a grid thumbnail load. On success it hands the drawable to a
 * TopCropImageView; on failure it resets that view's scroll. Either way, if the cell holds the
 * selected image, it releases the postponed enter transition at most once, guarded by the shared
 * ready flag.
 */
package app.home;

import timber.log.Timber;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

public final class ThumbnailLoadCallback implements WrapGlide.LoadCallback {
    public final PhotoAdapter adapter;
    public final int position; // 画像が配置されているポジション
    public final ImageView imageView;
    public final String imageUrl;

    public ThumbnailLoadCallback(PhotoAdapter adapter, String imageUrl, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onLoadFailed() {
        if(imageView instanceof TopCropImageView){
            imageView.setScrollY(0);
        }

        // 選択されたitemが読み込まれたら実行する
        boolean isRun = adapter.state.fragment.selectedPosition == (position - 1);
        // getAndSet(true) returns the previous value, so only the first matching callback starts
        // the transition while ready stays true.
        if (isRun && !adapter.state.ready.getAndSet(true)) {
            adapter.state.fragment.startPostponedEnterTransition();
        }
    }

    @Override
    public void onResourceReady(Drawable drawable) {
        Timber.d("BitMapReady : " + imageUrl);
        if(imageView instanceof TopCropImageView){
            ((TopCropImageView) imageView).setImageTopCropped(drawable);
        }

        // 選択されたitemが読み込まれたら実行する
        boolean isRun = adapter.state.fragment.selectedPosition == (position - 1);
        // Same once-only guard as onLoadFailed, so success and failure share the single release.
        if (isRun && !adapter.state.ready.getAndSet(true)) {
            adapter.state.fragment.startPostponedEnterTransition();
        }
    }
}
