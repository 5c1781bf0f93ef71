package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library's zoomable image view (the library is published only outside
 * Maven Central). It keeps a maximum scale and zooms the image around a focal point.
 */
public class PhotoView extends ImageView {
  private float maximumScale = 3f;
  private float scale = 1f;

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMaximumScale(float maximumScale) {
    this.maximumScale = maximumScale;
  }

  public float getMaximumScale() {
    return maximumScale;
  }

  public float getScale() {
    return scale;
  }

  /** Zooms to scale (at most the maximum scale) around the focal point; animate is not drawn. */
  public void setScale(float scale, float focalX, float focalY, boolean animate) {
    this.scale = Math.max(1f, Math.min(scale, maximumScale));
    setScaleType(ScaleType.MATRIX);
    final Matrix matrix = new Matrix();
    matrix.setScale(this.scale, this.scale, focalX, focalY);
    setImageMatrix(matrix);
  }
}
