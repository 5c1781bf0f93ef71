/*
 * Delivers billing results to the purchase screen on the UI thread. Each callback gets the
 * fragment's activity and posts a dialog runnable to it. Failures that carry an int go to
 * ShowErrorCodeDialog, failures that carry text go to ShowErrorMessageDialog, and successes go to
 * ShowReloadDialog. Purchase and restore callbacks are handled the same way. The runnables reach
 * back through this listener's purchaseFragment to hide its loading view.
 */
package app.webview;

import androidx.fragment.app.FragmentActivity;

import jp.co.jalmevel.emtgapp.model.BillingRepositoryListener;

public final class BillingListener implements BillingRepositoryListener {
    /**
     * Shared with the dialog runnables, which read its loadingView and, after a success, change
     * its navigation state.
     */
    public final PurchaseFragment purchaseFragment;

    public BillingListener(PurchaseFragment fragment) {
        purchaseFragment = fragment;
    }

    @Override
    public final void onPurchaseFailed(int errorCode) {
        // getActivity is null when the fragment is not attached, and then the result is dropped
        // without any dialog.
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorCodeDialog(this, activity, errorCode));
        }
    }

    @Override
    public final void onRestoreFailed(int errorCode) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorCodeDialog(this, activity, errorCode));
        }
    }

    @Override
    public final void onPurchaseFailed(String message) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorMessageDialog(this, activity, message));
        }
    }

    @Override
    public final void onRestoreFailed(String message) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorMessageDialog(this, activity, message));
        }
    }

    @Override
    public final void onPurchaseSuccess(String message) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowReloadDialog(this, activity, message));
        }
    }

    @Override
    public final void onRestoreSuccess(String message) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowReloadDialog(this, activity, message));
        }
    }
}
