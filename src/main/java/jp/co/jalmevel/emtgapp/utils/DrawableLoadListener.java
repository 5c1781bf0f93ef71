package jp.co.jalmevel.emtgapp.utils;

import B0.q_2;

import R0.f_2;

import S0.g_2;

import android.graphics.drawable.Drawable;

/**
 * With a null callback, both results are dropped. On failure the callback learns only that loading
 * failed, not why.
 */
public final class DrawableLoadListener implements f_2<Drawable> {
  public final WrapGlide.LoadCallback callback;

  public DrawableLoadListener(WrapGlide.LoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void a(Object resource) {
    final Drawable drawable = (Drawable) resource;
    if (callback != null) callback.onResourceReady(drawable);
  }

  @Override
  public final void b(q_2 e, g_2 target) {
    if (callback != null) {
      if (e != null) e.getMessage();
      callback.onLoadFailed();
    }
  }
}
