/*
 * Forwards Glide results of any resource type to a WrapGlide.ResultCallback and logs each failure
 * with the owner's url. The callback is called without a null check, so it must be non-null.
 */
package jp.co.jalmevel.emtgapp.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import timber.log.Timber;

public final class LoggingLoadListener implements RequestListener<Object> {

  public final WrapGlide owner;
  public final WrapGlide.ResultCallback callback;

  public LoggingLoadListener(WrapGlide owner, WrapGlide.ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
    callback.onResourceReady(resource);
    return false;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
    // owner.url is read when the failure arrives, so it shows the url of the owner's latest load
    // call; with no target and no exception the text ends in "target = null : Exception null".
    final String message = "failure during loading, url=" + owner.url +
            ", target = " + (target != null ? target.toString() : "null") +
            " : " + (e != null ? e.toString() : "Exception null");
    Timber.e(message);
    callback.onLoadFailed();
    return false;
  }
}
