/*
 * Shows a row of dot ImageViews for paged content. setIndicatorSize rebuilds the dots with sizes
 * and margins read from XML, and setCurrentPosition gives one dot the selected drawable and the
 * rest the normal one. themeDark picks the dark drawable pair and takes effect at the next
 * setCurrentPosition call.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import jp.co.jalmevel.emtgapp.R;

public class IndicatorView extends LinearLayout {
  /**
   * Sizes and margins are whole pixels, rounded from XML dimensions.
   */
  public final int edgeMargin;
  public final int spacing;
  public final int itemHeight;
  public final int itemWidth;

  public final @DrawableRes int normalResId;
  public final @DrawableRes int selectedResId;
  public final @DrawableRes int normalThemeResId;
  public final @DrawableRes int selectedThemeResId;

  public int indicatorCount = 0;
  public boolean themeDark = false;

  public IndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    final TypedArray typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.IndicatorView, 0, 0);

    // Without the attribute the outer margins are 0; spacing and dot size fall back to the
    // indicator_dot dimensions.
    edgeMargin = Math.round(typedArray.getDimension(R.styleable.IndicatorView_indicatorSideMargin, 0));
    spacing = Math.round(typedArray.getDimension(R.styleable.IndicatorView_indicatorSpacing, getResources().getDimension(R.dimen.indicator_dot_spacing)));
    itemWidth = Math.round(typedArray.getDimension(R.styleable.IndicatorView_indicatorItemWidth, getResources().getDimension(R.dimen.indicator_dot_size)));
    itemHeight = Math.round(typedArray.getDimension(R.styleable.IndicatorView_indicatorItemHeight, getResources().getDimension(R.dimen.indicator_dot_size)));

    normalResId = typedArray.getResourceId(R.styleable.IndicatorView_indicatorNormalDrawable, R.drawable.indicator_dot_normal);
    selectedResId = typedArray.getResourceId(R.styleable.IndicatorView_indicatorSelectedDrawable, R.drawable.indicator_dot_selected);
    // The dark drawables default to the normal ones, so themeDark only changes the look when these
    // attributes are set.
    normalThemeResId = typedArray.getResourceId(R.styleable.IndicatorView_indicatorNormalDark, R.drawable.indicator_dot_normal);
    selectedThemeResId = typedArray.getResourceId(R.styleable.IndicatorView_indicatorSelectedDark, R.drawable.indicator_dot_selected);
    typedArray.recycle();
  }

  private int getItemResourceIdNormal() {
    return themeDark ? normalThemeResId : normalResId;
  }

  private int getItemResourceIdSelect() {
    return themeDark ? selectedThemeResId : selectedResId;
  }

  public final void setCurrentPosition(int selected) {
    // An index equal to or above the dot count changes nothing; a negative index draws every dot
    // as normal.
    if (selected >= getChildCount()) return;
    for (int i = 0; i < getChildCount(); ++i) {
      final View child = getChildAt(i);
      if (!(child instanceof ImageView)) continue;
      final ImageView item = (ImageView) child;
      @DrawableRes final int resId = (i == selected) ? getItemResourceIdSelect() : getItemResourceIdNormal();
      item.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }
  }

  public void setIndicatorSize(int itemCount) {
    indicatorCount = itemCount;

    Context context = getContext();
    // Existing dots are removed first, so a count of 0 leaves the row empty.
    removeAllViews();
    for (int i = 0; i < indicatorCount; i++) {
      // Inflated without a parent, so the layout params built below replace the root's XML ones;
      // the dot shows the layout's drawable until setCurrentPosition runs.
      ImageView dot = (ImageView) LayoutInflater.from(context).inflate(R.layout.indicator_item, null);

      LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
      layoutParams.rightMargin = spacing;
      // Example with 3 dots, spacing 8 and edgeMargin 16: right margins 8, 8, 16 and a left margin
      // of 16 on the first. A single dot takes only the first branch, so its right margin stays
      // spacing.
      if (i == 0) layoutParams.leftMargin = edgeMargin;
      else if (i == indicatorCount - 1) layoutParams.rightMargin = edgeMargin;

      addView(dot, layoutParams);
    }
  }

  public void setThemeDark(boolean dark) {
    themeDark = dark;
  }
}
