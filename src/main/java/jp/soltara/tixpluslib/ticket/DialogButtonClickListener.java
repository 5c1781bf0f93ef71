package jp.soltara.tixpluslib.ticket;

import android.view.View;

import app.fragment.MovieListAdapter;

import app.home.HomeAdapter;
import app.home.HomeItem;

/**
 * One listener class serves several click targets. kind picks the handler, and target and item
 * are cast to the types that handler expects, so a wrong pairing fails with ClassCastException.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public DialogButtonClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                // Any other kind holds an adapter and the clicked item
                MovieListAdapter adapter = (HomeAdapter) target;
                adapter.notifyItemSelected(((HomeItem) item).x);
                break;
            }
        }
    }
}
