/*
 * Builds a button from the view_custom_button layout, bound through data binding and attached to
 * this FrameLayout, and styles its label and image from CustomButton XML attributes. Text, image,
 * enabled state and click listener are forwarded to the bound children, so the inner button, not
 * this frame, receives clicks.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.ViewCustomButtonBinding;

import jp.co.jalmevel.emtgapp.R;

public class CustomButton extends FrameLayout {

  public final ViewCustomButtonBinding binding;

  public void setText(int id) {
    binding.label.setText(id);
  }

  public void setText(String text) {
    binding.label.setText(text);
  }

  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.view_custom_button,
            this,
            true,
            null);

    // Make sure the view is clickable
    setClickable(true);

    // Without attrs, as when built from code, the layout's own text, color, font and image stay as
    // inflated.
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);

      String text = typedArray.getString(R.styleable.CustomButton_buttonText);
      if (text != null) binding.label.setText(text);

      // getDimension returns pixels, so the size is applied in px; the -1 default and any value of
      // 0 or less keep the layout's size.
      float textSize = typedArray.getDimension(R.styleable.CustomButton_buttonTextSize, -1);
      if (textSize > 0) binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      // Always applied, so an absent color turns the label black rather than keeping the layout's
      // color.
      int textColor = typedArray.getColor(R.styleable.CustomButton_buttonTextColor, Color.BLACK);
      binding.label.setTextColor(textColor);

      // Bold unless the attribute is false.
      if (typedArray.getBoolean(R.styleable.CustomButton_buttonBold, true))
        binding.label.setTypeface(Typeface.DEFAULT_BOLD);
      else binding.label.setTypeface(Typeface.DEFAULT);

      int imageResId = typedArray.getResourceId(R.styleable.CustomButton_buttonImage, 0);
      if (imageResId != 0) {
        binding.image.setImageResource(imageResId);
        binding.image.setVisibility(VISIBLE);
      } else {
        binding.image.setVisibility(GONE);
      }

      float imageWidth = typedArray.getDimension(R.styleable.CustomButton_buttonImageWidth, -1);
      float imageHeight = typedArray.getDimension(R.styleable.CustomButton_buttonImageHeight, -1);
      // Requires the image's layout params to be MarginLayoutParams; the cast fails otherwise.
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.image.getLayoutParams();
      // The int cast truncates, so 24.6 px becomes 24.
      if (imageWidth > 0) lp.width = (int) imageWidth;
      if (imageHeight > 0) lp.height = (int) imageHeight;

      float imageMargin = typedArray.getDimension(R.styleable.CustomButton_buttonImageMargin, -1);
      if (imageMargin > 0) lp.rightMargin = (int) imageMargin;

      binding.image.setLayoutParams(lp);

      typedArray.recycle();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    binding.button.setEnabled(enabled);

    // A StateListDrawable background shows the state itself, so the alpha is left alone
    if (!(getBackground() instanceof StateListDrawable)) {
      // Disabled buttons are drawn at half opacity.
      if (enabled) this.setAlpha(1.0f);
      else this.setAlpha(0.5f);
    }
  }

  public void setImageResource(Integer imageResource) {
    // null clears the drawable and hides the image, so it takes no space.
    if (imageResource != null) {
      binding.image.setImageResource(imageResource);
      binding.image.setVisibility(VISIBLE);
    } else {
      binding.image.setImageDrawable(null);
      binding.image.setVisibility(GONE);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener onClickListener) {
    binding.button.setOnClickListener(onClickListener);
  }

  public void setTextColor(int color) {
    binding.label.setTextColor(color);
  }
}
