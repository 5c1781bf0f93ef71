package jp.soltara.tixpluslib.ticket;

import android.view.View;

import app.fragment.MovieListAdapter;

import app.home.HomeAdapter;
import app.home.HomeItem;

/**
 * One listener class serves several click targets. kind picks the handler, and target and dialog
 * are cast to the types that handler expects, so a wrong pairing fails with ClassCastException.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public DialogButtonClickListener(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    /**
     * This constructor fixes kind at 1, so a click always reaches the positive-button handler.
     */
    public DialogButtonClickListener(androidx.appcompat.app.d_2 dialog, DialogForActivity target) {
        this.kind = 1;
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog.onNegativeButtonClick((Dialog) target, (androidx.appcompat.app.d_2) dialog, view);
                break;
            case 1:
                DialogForActivity.onPositiveButtonClick((androidx.appcompat.app.d_2) dialog, (DialogForActivity) target, view);
                break;
            default: {
                // Any other kind holds an adapter and the clicked item
                MovieListAdapter adapter = (HomeAdapter) target;
                adapter.onItemClick(((HomeItem) dialog).content);
                break;
            }
        }
    }
}
