/*
 * Runs on the UI thread after a failed purchase or restore: it hides the purchase fragment's
 * loading view, if there is one, and shows an alert whose OK button only closes it.
 */
package app.webview;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class ShowErrorCodeDialog implements Runnable {
    public final BillingListener listener;
    public final FragmentActivity activity;
    public final int errorCode;

    public ShowErrorCodeDialog(BillingListener listener, FragmentActivity activity, int errorCode) {
        this.listener = listener;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if (listener.purchaseFragment.loadingView != null) {
            listener.purchaseFragment.loadingView.setVisibility(View.GONE);
        }
        // The int overload of setMessage treats errorCode as a string resource id, so errorCode
        // must name a string resource that exists.
        new AlertDialog.Builder(activity)
            .setMessage(errorCode)
            .setPositiveButton("OK", null)
            .show();
    }
}
