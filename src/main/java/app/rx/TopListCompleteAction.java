/*
 * Completion callback chosen by type. Type 0 treats the owner as a NewsFetcher and refreshes its
 * view's progress, as NewsFetcher.requestNews wires it. Any other value only logs the top list
 * completing under tag "t".
 */
package app.rx;

import io.reactivex.functions.Action;

import app.fragment.BaseEmtgFragment;
import timber.log.Timber;
import app.ui.contract.ListFragmentCallback;

public final class TopListCompleteAction implements Action {

    // Selects which callback this instance handles.
    public final int type;
    public final Object owner;

    public TopListCompleteAction(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object owner = this.owner;
        switch (type) {
            case 0: {
                // An owner that is not a NewsFetcher throws ClassCastException here; a null view
                // skips the refresh.
                ListFragmentCallback view = ((NewsFetcher) owner).view;
                if (view != null) {
                    ((BaseEmtgFragment) view).updateProgress();
                }
                return;
            }
            default: {
                Object[] os = {"fetchTopList onCompleted()"};
                Timber.tag("t").d("%s", os);
                return;
            }
        }
    }
}
