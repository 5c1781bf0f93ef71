/*
 * Handles clicks on BaseWebFragment's retry, close-knob and forward controls. Action 0 reloads
 * with forceReload set, 1 closes the fragment, and any other value steps forward in history when
 * possible.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;

import timber.log.Timber;

public final class WebToolbarClickListener implements View.OnClickListener {
  public final BaseWebFragment owner;
  public final int action;

  public WebToolbarClickListener(BaseWebFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        // The owner is read through its PurchaseFragment type, which gives access to webView and
        // forceReload.
        PurchaseFragment fragment = owner;
        WebView webView = fragment.webView;
        if (webView != null) {
          fragment.forceReload = true;
          webView.reload();
        }
        break;
      case 1:
        Timber.d("closeKnob click!");
        owner.closeFragment();
        break;
      default:
        // behavior allows user to go forward in the web page history
        Timber.d("arrowRedo click!");
        PurchaseFragment webFragment = owner;
        // Without a later history entry, the forward click does nothing.
        if (webFragment.webView.canGoForward()) {
          Timber.d("arrowRedo forward!");
          webFragment.webView.goForward();
        }
        break;
    }
  }
}
