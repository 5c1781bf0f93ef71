/*
 * Handles clicks on SimpleWebFragment's toolbar. Action 0 finishes the hosting activity, doing
 * nothing while no activity is attached; any other action reopens the page through openWebView.
 */
package app.webview;

import android.view.View;

import timber.log.Timber;

public final class ToolbarClickListener implements View.OnClickListener {
  public final SimpleWebFragment owner;
  public final int action;

  public ToolbarClickListener(SimpleWebFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        SimpleWebFragment webFragment = owner;
        Timber.d("closeButton click!");
        if (webFragment.getActivity() != null)
          webFragment.getActivity().finish();

        break;
      default:
        owner.openWebView();
    }
  }
}
