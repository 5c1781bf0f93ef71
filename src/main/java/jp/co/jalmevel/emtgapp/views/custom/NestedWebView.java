/*
 * A WebView that turns on nested scrolling when inflated from XML, so its scrolls are shared with
 * a nesting parent.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser screens' web view. It sits in a NestedScrollView, so it takes part in nested
 * scrolling with it.
 */
public class NestedWebView extends WebView {

  public NestedWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setNestedScrollingEnabled(true);
  }
}
