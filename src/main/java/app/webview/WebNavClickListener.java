/*
 * Handles clicks on BaseWebFragment's toolbar, chosen by the action number. Action 0 closes the
 * fragment, 1 goes back in page history when possible, and any other value reloads the page.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;

import timber.log.Timber;

public final class WebNavClickListener implements View.OnClickListener {
  public final BaseWebFragment owner;
  public final int action;

  public WebNavClickListener(BaseWebFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        Timber.d("closeButton click!");
        owner.closeFragment();
        break;
      case 1:
        // behavior allows user to go back in the web page history
        BaseWebFragment webFragment = owner;
        Timber.d("arrowUndo click!");
        // goBack is called only when the history has an earlier entry, so a click on the first
        // page does nothing.
        if (webFragment.webView.canGoBack()) {
          Timber.d("arrowUndo back!");
          webFragment.webView.goBack();
        }
        break;
      default:
        Timber.d("btnUpdate click!");
        BaseWebFragment fragment = owner;
        WebView webView = fragment.webView;
        if (webView != null) {
          // forceReload is raised before reloading, as WebToolbarClickListener and
          // ClosableWebFragment also do. Without a web view the click does nothing.
          fragment.forceReload = true;
          webView.reload();
        }
        break;
    }
  }
}
