package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import jp.co.jalmevel.emtgapp.R;

/**
 * Shows an icon, chosen by its icon type, as the view's background.
 */
public class HomeItemIconView extends View {
  /**
   * The icon type comes from the first styleable attribute and defaults to 0.
   */
  public HomeItemIconView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.HomeItemIconView, 0, 0);

    int type = typedArray.getInt(0, 0);

    typedArray.recycle();

    setIcon(type);
  }

  private void setFCHomeIcon(int icon) {
    @DrawableRes int iconRes = 0;
    switch (icon) {
      case 1: {
        iconRes = 2131230998;
        break;
      }
      case 2: {
        iconRes = 2131230996;
        break;
      }
      case 3: {
        iconRes = 2131230995;
        break;
      }
      case 4: {
        iconRes = 2131230994;
        break;
      }
      case 5: {
        iconRes = 2131230999;
        break;
      }
      case 6: {
        iconRes = 2131231000;
        break;
      }
      case 7: {
        iconRes = 2131230997;
        break;
      }
      case 8: {
        iconRes = 2131231001;
        break;
      }
    }

    setBackgroundResource(iconRes);
  }

  /**
   * Types 1 to 5 and 7 have icons. Any other type, including 0 and 6, passes resource 0, which
   * removes the background.
   */
  private void setIcon(int icon) {
    @DrawableRes int iconRes = 0;
    switch (icon) {
      case 1: {
        iconRes = 2131231037;
        break;
      }
      case 2: {
        iconRes = 2131231035;
        break;
      }
      case 3: {
        iconRes = 2131231034;
        break;
      }
      case 4: {
        iconRes = 2131231033;
        break;
      }
      case 5: {
        iconRes = 2131231038;
        break;
      }
      case 7: {
        iconRes = 2131231036;
        break;
      }
    }
    setBackgroundResource(iconRes);
  }

  /**
   * Lets the icon type change after inflation. The same mapping as in setIcon applies.
   */
  public void setIconType(int type) {
    setIcon(type);
  }
}
