/*
 * Forwards a dialog button click to a static ShareDialogFragment handler, passing the held
 * fragment and the clicked view; kind 0 picks the primary handler.
 */
package jp.soltara.tixpluslib.ticket;

import android.view.View;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment fragment;

    public ShareDialogClickListener(ShareDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ShareDialogFragment.onPrimaryButtonClick(fragment, view);
                break;
            // Every kind but 0, negatives included, lands here.
            default:
                ShareDialogFragment.onSecondaryButtonClick(fragment, view);
                break;
        }
    }
}
