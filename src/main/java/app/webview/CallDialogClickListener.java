/*
 * Handles a dialog button that places a phone call. It builds a tel: URI from the stored number
 * and starts an ACTION_CALL activity through AppState.startActivitySafely, using the context of
 * the owning UrlWebViewClient's fragment.
 */
package app.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.AppState;

public final class CallDialogClickListener implements DialogInterface.OnClickListener {
  public final String phoneNumber;
  public final UrlWebViewClient owner;

  public CallDialogClickListener(UrlWebViewClient owner, String phoneNumber) {
    this.owner = owner;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Context context = owner.fragment.getContext();
    // For the number 12345 the URI becomes tel:12345.
    Uri uri = Uri.parse("tel:" + phoneNumber);
    Intent phoneIntent = new Intent("android.intent.action.CALL", uri);
    AppState.startActivitySafely(context, phoneIntent);
  }
}
