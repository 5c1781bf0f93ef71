/*
 * Starts Glide image loads in two steps: load stores the url and prepares a drawable request with
 * a listener, then loadInto adds a cache signature and sends the request into an ImageView. load
 * must come first, since loadInto uses glideRequest. The signature comes from imageSignature once
 * updateImageSignature has set it, and otherwise from the static cacheDuration shared by every
 * instance; a changed signature makes Glide treat the image as a new cache entry.
 */
package jp.co.jalmevel.emtgapp.utils;

import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.signature.ObjectKey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.util.Preconditions;

import java.util.concurrent.TimeUnit;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

public final class WrapGlide {

  /**
   * Static, so setting it changes the time bucket for every later loadInto that has no
   * imageSignature; null means no signature is added.
   */
  public static CacheDuration cacheDuration;

  public final Context context;

  public String url;
  public String imageSignature;
  public RequestBuilder glideRequest;

  public WrapGlide(Context context) {
    this.context = context;
  }

  @SuppressLint("CheckResult")
  public final void loadInto(ImageView imageView) {
    // Clear the current image before loading
    imageView.setImageDrawable(null);

    if (!TextUtils.isEmpty(this.imageSignature)) {
      final String signature = this.imageSignature;
      this.glideRequest.signature(new ObjectKey(signature));
    } else if (cacheDuration != null) {
      // Whole periods since the epoch: with MIN_5 (300000 ms), times 900000 to 1199999 all give
      // "3" and 1200000 gives "4", so the cached copy is replaced at most once per period; NONE (1
      // ms) changes it every millisecond.
      final String assetsSignature = String.valueOf(System.currentTimeMillis() / cacheDuration.millis);
      if (!TextUtils.isEmpty(assetsSignature)) this.glideRequest.signature(new ObjectKey(assetsSignature));
    }

    this.glideRequest.into(new DrawableImageViewTarget(imageView));
  }

  public final void load(String url, LoadCallback loadCallback) {
    this.url = url;
    final Context context = this.context;
    Preconditions.checkNotNull(context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    final RequestManager requestManager = Glide.with(context);
    final BaseRequestOptions<?> request = requestManager.asDrawable()
            .load(url)
            .listener(new DrawableLoadListener(loadCallback));
    // Disables GIF animation and drops transformations; the raw casts restore the RequestBuilder
    // type that set() returns as BaseRequestOptions.
    this.glideRequest = (RequestBuilder) ((RequestBuilder) request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).dontTransform();
  }

  public final void updateImageSignature(CacheDuration cacheDuration) {
    final EmtgRepository repository = new EmtgRepository(context);
    Long cacheSignature = repository.loadImageCacheSignature();
    // A stored value of 0 is replaced by the current time, which is saved so later calls reuse it.
    if (cacheSignature == 0L) {
      cacheSignature = System.currentTimeMillis();
      repository.storeImageCacheSignature(cacheSignature);
    }
    // Example: stored 7200000 with HOUR_1 (3600000) gives 2 + 7200000 = "7200002", and the result
    // stays the same until the stored value changes.
    this.imageSignature = String.valueOf(cacheSignature / cacheDuration.millis + cacheSignature);
  }

  public interface LoadCallback {
    void onResourceReady(Drawable resource);

    void onLoadFailed();
  }

  public interface ResultCallback {
    void onResourceReady(Object resource);

    void onLoadFailed();
  }

  public static class OkHttp3GlideModule extends AppGlideModule {
  }

  public enum CacheDuration {
    NONE(1),
    SEC_10(TimeUnit.SECONDS.toMillis(10)),
    MIN_1(TimeUnit.MINUTES.toMillis(1)),
    MIN_5(TimeUnit.MINUTES.toMillis(5)),
    MIN_10(TimeUnit.MINUTES.toMillis(10)),
    MIN_30(TimeUnit.MINUTES.toMillis(30)),
    HOUR_1(TimeUnit.HOURS.toMillis(1)),
    HOUR_6(TimeUnit.HOURS.toMillis(6)),
    HOUR_12(TimeUnit.HOURS.toMillis(12)),
    HOUR_24(TimeUnit.HOURS.toMillis(24)),
    DAY_7(TimeUnit.DAYS.toMillis(7)),
    ;

    public final long millis;

    CacheDuration(long millis) {
      this.millis = millis;
    }
  }
}
