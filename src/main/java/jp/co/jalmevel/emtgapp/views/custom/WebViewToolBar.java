/*
 * A FrameLayout that inflates view_web_fragment_tool_bar into itself when constructed. It exposes
 * the binding both as a public final field and through a getter, so callers reach the toolbar's
 * views without findViewById.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.WebToolbarBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * The browser screens' toolbar: it inflates view_web_fragment_tool_bar into itself and hands out
 * that binding.
 */
public class WebViewToolBar extends FrameLayout {
  public final WebToolbarBinding binding;

  public WebViewToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // attachToRoot true makes this view the inflated layout's parent.
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_web_fragment_tool_bar, this, true);
  }

  public WebToolbarBinding getViewWebFragmentToolBar() {
    return binding;
  }
}
