/*
 * Runs after a successful purchase or restore. It hides the loading view and shows a fixed
 * completion message. The dialog's OK button opens a new web fragment on the URL carried in
 * message. Because the dialog cannot be cancelled, pressing OK is the only way to leave it.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseFragmentWithToolbar;
import jp.co.jalmevel.emtgapp.R;

public final class ShowReloadDialog implements Runnable {
    public final BillingListener listener;
    public final FragmentActivity activity;
    /**
     * Holds the URL to open after the dialog closes, not the text shown to the user.
     */
    public final String message;

    public ShowReloadDialog(BillingListener listener, FragmentActivity activity, String message) {
        this.listener = listener;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (listener.purchaseFragment.loadingView != null) {
            listener.purchaseFragment.loadingView.setVisibility(View.GONE);
        }
        new AlertDialog.Builder(activity)
            .setMessage(R.string.billing_finished)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Set before navigating so that UrlWebViewClient clears the WebView history
                    // once the next page finishes loading.
                    listener.purchaseFragment.clearHistoryPending = true;
                    Uri uri = Uri.parse(message);
                    listener.purchaseFragment.resetState();
                    listener.purchaseFragment.showFragment(BaseWebFragment.newInstance(uri.toString(), null), BaseFragmentWithToolbar.TransitionType.NONE, true);
                }
            })
            .setCancelable(false)
            .show();
    }
}
