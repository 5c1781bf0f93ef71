/*
 * Reads the homeIconType XML attribute, default 0, and turns it into a background drawable through
 * setIcon; setIconType applies the same mapping after inflation. setFCHomeIcon maps numbers to a
 * second set of drawables in the same way.
 */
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
  public HomeItemIconView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.HomeItemIconView, 0, 0);

    int type = typedArray.getInt(R.styleable.HomeItemIconView_homeIconType, 0);

    typedArray.recycle();

    setIcon(type);
  }

  private void setFCHomeIcon(int icon) {
    // Values 1 to 8 select fc_icon drawables; any other value keeps 0.
    @DrawableRes int iconRes = 0;
    switch (icon) {
      case 1: {
        iconRes = R.drawable.fc_icon_1;
        break;
      }
      case 2: {
        iconRes = R.drawable.fc_icon_2;
        break;
      }
      case 3: {
        iconRes = R.drawable.fc_icon_3;
        break;
      }
      case 4: {
        iconRes = R.drawable.fc_icon_4;
        break;
      }
      case 5: {
        iconRes = R.drawable.fc_icon_5;
        break;
      }
      case 6: {
        iconRes = R.drawable.fc_icon_6;
        break;
      }
      case 7: {
        iconRes = R.drawable.fc_icon_7;
        break;
      }
      case 8: {
        iconRes = R.drawable.fc_icon_8;
        break;
      }
    }

    // With 0, setBackgroundResource removes the background.
    setBackgroundResource(iconRes);
  }

  private void setIcon(int icon) {
    @DrawableRes int iconRes = 0;
    // Only values 1 to 5 and 7 have a drawable; any other value, including the default 0, leaves
    // iconRes at 0 and removes the background.
    switch (icon) {
      case 1: {
        iconRes = R.drawable.home_icon_1;
        break;
      }
      case 2: {
        iconRes = R.drawable.home_icon_2;
        break;
      }
      case 3: {
        iconRes = R.drawable.home_icon_3;
        break;
      }
      case 4: {
        iconRes = R.drawable.home_icon_4;
        break;
      }
      case 5: {
        iconRes = R.drawable.home_icon_5;
        break;
      }
      case 7: {
        iconRes = R.drawable.home_icon_7;
        break;
      }
    }
    setBackgroundResource(iconRes);
  }

  /**
   * Replaces the background chosen in XML.
   */
  public void setIconType(int type) {
    setIcon(type);
  }
}
