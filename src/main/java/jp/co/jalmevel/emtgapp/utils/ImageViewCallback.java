/*
 * Implements WrapGlide.ResultCallback for one ImageView, keeping the requested url only for the
 * failure log and the drawable resource to show when a load fails.
 */
package jp.co.jalmevel.emtgapp.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

import timber.log.Timber;
/**
 * Only a TopCropImageView gets the loaded drawable, passed to setImageTopCropped. Other views are left
 * unchanged on success.
 */
public final class ImageViewCallback implements WrapGlide.ResultCallback {

  public final ImageView view;
  public final String url;
  public final @DrawableRes int errorResId;

  public ImageViewCallback(ImageView view, String url, int errorResId) {
    this.url = url;
    this.view = view;
    this.errorResId = errorResId;
  }

  @Override
  public void onResourceReady(Object resource) {
    if (view instanceof TopCropImageView && resource instanceof Drawable)
      ((TopCropImageView) view).setImageTopCropped((Drawable) resource);
  }

  @Override
  public void onLoadFailed() {
    Timber.e("Glide load error : " + url);
    final Handler handler = new Handler();
    // The Handler binds to the calling thread's looper, so the error image is set on a later turn
    // of that thread's message loop rather than inside the failure call.
    handler.post(() -> view.setImageResource(errorResId));
  }
}
