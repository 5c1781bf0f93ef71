/*
 * When the inherited closable flag is set, this BaseWebFragment finishes its activity from
 * isTicketFlow, dismisses the shared alert dialog on pause, and forces a page reload on resume.
 */
package app.webview;

import app.common.AlertDialogFactory;

public class ClosableWebFragment extends BaseWebFragment {

  @Override
  public final boolean isTicketFlow() {
    if (closable) {
      getActivity().finish();
    }
    return true;
  }


  @Override
  public final void onPause() {
    super.onPause();
    if (closable) {
      AlertDialogFactory.instance.dismiss();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (closable && webView != null) {
      forceReload = true;
      webView.reload();
    }
  }
}
