/*
 * Runs on the UI thread after a failed purchase or restore: it hides the purchase fragment's
 * loading view, if there is one, and shows the failure text in an alert that OK only closes.
 */
package app.webview;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class ShowErrorMessageDialog implements Runnable {
    public final BillingListener listener;
    public final FragmentActivity activity;
    public final String message;

    public ShowErrorMessageDialog(BillingListener listener, FragmentActivity activity, String message) {
        this.listener = listener;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (listener.purchaseFragment.loadingView != null) {
            listener.purchaseFragment.loadingView.setVisibility(View.GONE);
        }
        // Unlike ShowErrorCodeDialog, the text is shown as given and is not looked up as a
        // resource.
        new AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show();
    }
}
