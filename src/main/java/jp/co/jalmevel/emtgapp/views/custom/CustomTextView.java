/*
 * Sets a TextView's font from two XML attributes: customTypeface picks a font family loaded
 * through FontCache, and customTypefaceStyle value 2 picks its bold file. getTextWidth measures
 * the current text with the chosen font and size.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.font.FontCache;

import jp.co.jalmevel.emtgapp.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
  public CustomTextView(Context context, AttributeSet attrs) {
    // The platform's textViewStyle attribute is looked up by name and used as the default style,
    // both here and for the attribute read below.
    super(context, attrs, Resources.getSystem().getIdentifier("textViewStyle", "attr", "android"));
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, Resources.getSystem().getIdentifier("textViewStyle", "attr", "android"), 0);
    int typeface = typedArray.getInt(R.styleable.CustomTextView_customTypeface, 0);
    int typefaceStyle = typedArray.getInt(R.styleable.CustomTextView_customTypefaceStyle, 0);
    typedArray.recycle();
    // Both values must be positive; an absent attribute reads 0 and keeps the default typeface.
    if (!(typeface <= 0 || typefaceStyle <= 0)) {
      switch (typeface) {
        case 0x01:
          setTypeface(FontCache.get(context, typefaceStyle == 0x02 ? "Roboto-Bold.ttf" : "Roboto-Regular.ttf"));
          break;
        case 0x02:
          setTypeface(FontCache.get(context, typefaceStyle == 0x02 ? "YuGothic-Bold.otf" : "YuGothic-Medium.otf"));
          break;
        case 0x04:
          setTypeface(FontCache.get(context, typefaceStyle == 0x02 ? "SF-UI-Text-Bold.otf" : "SF-UI-Text-Medium.otf"));
          break;
        case 0x05:
          // Family 5 has one file and ignores the style value.
          setTypeface(FontCache.get(context, "NotoSansCJKjp-Bold.otf"));
          break;
        case 0x06:
          setTypeface(FontCache.get(context, typefaceStyle == 0x02 ? "Helvetica-Bold.ttf" : "Helvetica-Medium.ttf"));
          break;
        default:
          // Other family values keep the current typeface and only set bold for style 2, normal
          // otherwise.
          int appTypeface = Typeface.NORMAL;
          switch (typefaceStyle) {
            case 0x02:
              appTypeface = Typeface.BOLD;
              break;
          }
          setTypeface(getTypeface(), appTypeface);
          break;
      }
    }
  }

  public int getTextWidth() {
    final CharSequence text = getText();
    final TextPaint paint = new TextPaint();
    paint.setTypeface(getTypeface());
    paint.setTextSize(getTextSize());

    // Measures the whole text as one run with a fresh paint and rounds to whole pixels, e.g. 42.5
    // becomes 43.
    return Math.round(paint.measureText(text.toString()));
  }

}
