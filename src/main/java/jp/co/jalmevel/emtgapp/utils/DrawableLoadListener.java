/*
 * Adapts Glide's drawable request events to WrapGlide.LoadCallback, which WrapGlide.load attaches
 * to each request it builds. A null callback turns both events into no-ops.
 */
package jp.co.jalmevel.emtgapp.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

public final class DrawableLoadListener implements RequestListener<Drawable> {
  public final WrapGlide.LoadCallback callback;

  public DrawableLoadListener(WrapGlide.LoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
    if (callback != null) callback.onResourceReady(resource);
    // Returning false lets Glide still hand the drawable to the request's target, so the callback
    // only observes the result.
    return false;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    if (callback != null) {
      if (e != null) e.getMessage();
      callback.onLoadFailed();
    }
    return false;
  }
}
