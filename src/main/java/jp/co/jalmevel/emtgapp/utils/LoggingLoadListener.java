package jp.co.jalmevel.emtgapp.utils;

import B0.q_2;

import R0.f_2;

import S0.g_2;

/**
 * Unlike DrawableLoadListener, the callback here must not be null. owner.url is read when the
 * failure happens, so the log shows the URL from owner's latest load().
 */
public final class LoggingLoadListener implements f_2 {

  public final WrapGlide owner;
  public final WrapGlide.ResultCallback callback;

  public LoggingLoadListener(WrapGlide owner, WrapGlide.ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void a(Object resource) {
    callback.onResourceReady(resource);
  }

  @Override
  public final void b(q_2 e, g_2 target) {
    // A null target or a null error is logged as text instead of failing.
    final String message = "failure during loading, url=" + owner.url +
            ", target = " + (target != null ? target.toString() : "null") +
            " : " + (e != null ? e.toString() : "Exception null");
    v6.a_2.a.b(message, new Object[0]);
    callback.onLoadFailed();
  }
}
