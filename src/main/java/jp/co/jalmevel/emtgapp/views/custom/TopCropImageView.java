/*
 * Keeps a top-cropped image matrix up to date. The MATRIX scale type set in the constructor lets
 * applyTopCrop's matrix take effect. The crop is recomputed whenever the frame changes and
 * whenever setImageTopCropped supplies a drawable.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fills its width and height with the image and keeps the image's top edge:
 * the image is scaled to cover the view and anything below the view's bottom is cut off.
 */
public class TopCropImageView extends AppCompatImageView {

  public TopCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  /** Shows the drawable cropped to the top (called when an image load finishes). */
  public void setImageTopCropped(Drawable drawable) {
    // Setting the same drawable again is skipped, but the crop is still reapplied.
    if (getDrawable() != drawable) setImageDrawable(drawable);
    applyTopCrop();
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    final boolean changed = super.setFrame(l, t, r, b);
    applyTopCrop();
    return changed;
  }

  private void applyTopCrop() {
    final Drawable drawable = getDrawable();
    final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    // Before layout or without a drawable there is nothing to fit; setFrame applies the crop once
    // the view has a size.
    if (drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
    final int width = drawable.getIntrinsicWidth();
    final int height = drawable.getIntrinsicHeight();
    // Drawables without an intrinsic size, such as colour drawables, report -1 and keep the
    // current matrix.
    if (width <= 0 || height <= 0) return;
    // Cover scale with x centred and the top pinned. A 100×200 view and a 50×50 image give scale
    // max(2, 4) = 4, so the image becomes 200×200. It is shifted -50, losing 50 on each side, and
    // its top stays at 0.
    final float scale = Math.max((float) viewWidth / width, (float) viewHeight / height);
    final Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    matrix.postTranslate((viewWidth - width * scale) / 2f, 0f);
    setImageMatrix(matrix);
  }
}
