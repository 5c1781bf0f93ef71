/*
 * Switches the owning fragment between the normal page and a full-screen custom view handed out by
 * WebView. onShowCustomView moves that view into customViewContainer, hides the WebView and the
 * header, and lets the orientation follow the sensor. onHideCustomView removes the view, shows the
 * WebView and header again, and requests portrait. The fragment's customView field records whether
 * a full-screen view is showing.
 */
package app.webview;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;

public final class FullscreenChromeClient extends WebChromeClient {
  public final BaseWebFragment owner;
  public final NestedWebView webView;

  public FullscreenChromeClient(BaseWebFragment owner, NestedWebView webView) {
    super();
    this.owner = owner;
    this.webView = webView;
  }

  @Override
  public final void onHideCustomView() {
    super.onHideCustomView();
    BaseWebFragment fragment = owner;
    if (fragment.footerView != null) {
      fragment.footerView.setVisibility(View.VISIBLE);
    }

    // Clearing customView lets the next onShowCustomView accept a new view, since it refuses while
    // the field is non-null.
    fragment.customViewContainer.removeView(fragment.customView);
    fragment.customView = null;
    webView.setVisibility(View.VISIBLE);

    try {
      // An IllegalStateException from the request is ignored so the view swap completes.
      owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (IllegalStateException e) {
    }

  }

  @Override
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    BaseWebFragment fragment = owner;
    // A second request while a view is already shown is declined at once through its callback, and
    // the current view stays.
    if (fragment.customView != null) {
      callback.onCustomViewHidden();
    } else {
      try {
        // Sensor orientation lets full-screen content rotate.
        owner.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      } catch (IllegalStateException e) {
      }

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
      view.setLayoutParams(params);
      fragment.customView = view;
      // bringToFront raises the container above its siblings, so the full-screen view draws on
      // top.
      fragment.customViewContainer.bringToFront();
      webView.setVisibility(View.GONE);
      fragment.customViewContainer.setVisibility(View.VISIBLE);
      if (fragment.footerView != null) {
        fragment.footerView.setVisibility(View.GONE);
      }

      fragment.customViewContainer.addView(view);
    }

  }
}
