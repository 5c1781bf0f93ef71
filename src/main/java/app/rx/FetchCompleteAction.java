/*
 * Completion callback shared by several fetchers, with type choosing the branch. Types 0 and 2
 * refresh the progress indicator of a menu view or a news view, while type 1 and any other value
 * only log.
 */
package app.rx;

import io.reactivex.functions.Action;

import app.fragment.BaseEmtgFragment;
import timber.log.Timber;
import app.ui.contract.ListFragmentCallback;
import app.ui.contract.MenuPresenter;

public final class FetchCompleteAction implements Action {

    // Selects which callback this instance handles.
    public final int type;
    /**
     * Typed only as Object, because types 0 and 2 cast it to MenuFetcher and NewsFetcher
     * respectively; a mismatched owner throws ClassCastException.
     */
    public final Object owner;

    public FetchCompleteAction(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object owner = this.owner;
        switch (type) {
            case 0: {
                MenuFetcher menuFetcher = (MenuFetcher) owner;
                Object[] os = {"fetchMenu onCompleted()"};
                Timber.tag("f").d("%s", os);
                MenuPresenter view = menuFetcher.view;
                // The view is cast to BaseEmtgFragment, so any MenuPresenter attached here must be
                // that fragment type; a null view skips the refresh.
                if (view != null) {
                    ((BaseEmtgFragment) view).updateProgress();
                }
                return;
            }
            case 1: {
                Object[] os = {"fetchMovieList onCompleted()"};
                Timber.tag("j").d("%s", os);
                return;
            }
            case 2: {
                ListFragmentCallback view = ((NewsFetcher) owner).view;
                if (view != null) {
                    ((BaseEmtgFragment) view).updateProgress();
                }
                return;
            }
            default: {
                Object[] os = {"fetchPhotoList onCompleted()"};
                Timber.tag("q").d("%s", os);
                return;
            }
        }
    }
}
