package app.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;

/**
 * Swaps the web view for a full-screen custom view from the page, and back. It also changes
 * orientation and hides the footer while the custom view is shown.
 */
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
    BaseWebFragment my = owner;
    if (my.footerView != null) {
      my.footerView.setVisibility(View.VISIBLE);
    }

    // Clearing customView lets the next onShowCustomView be accepted.
    my.customViewContainer.removeView(my.customView);
    my.customView = null;
    webView.setVisibility(View.VISIBLE);

    try {
      // 1 is portrait. An IllegalStateException from the request is ignored so the view swap
      // completes.
      owner.getActivity().setRequestedOrientation(1);
    } catch (IllegalStateException e) {
    }

  }

  @Override
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    BaseWebFragment my = owner;
    // While a custom view is shown, a second one is refused by reporting it hidden at once.
    if (my.customView != null) {
      callback.onCustomViewHidden();
    } else {
      try {
        // 4 is sensor orientation, letting full-screen content rotate.
        owner.getActivity().setRequestedOrientation(4);
      } catch (IllegalStateException e) {
      }

      // -1 is MATCH_PARENT for both sides and 17 is Gravity.CENTER.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 17);
      view.setLayoutParams(params);
      my.customView = view;
      my.customViewContainer.bringToFront();
      webView.setVisibility(View.GONE);
      my.customViewContainer.setVisibility(View.VISIBLE);
      if (my.footerView != null) {
        my.footerView.setVisibility(View.GONE);
      }

      my.customViewContainer.addView(view);
    }

  }
}
