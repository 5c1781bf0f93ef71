/*
 * RxJava completion callback that only writes a debug log under tag "j": type 0 logs that the
 * movie filter list completed, and any other value logs that the category list completed.
 */
package app.rx;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class BlogCategoryCompleteAction implements Action {

    // Selects which callback this instance handles.
    public final int type;
    public final BlogCategoryFetcher fetcher;

    public BlogCategoryCompleteAction(BlogCategoryFetcher fetcher, int type) {
        this.type = type;
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        // BlogCategoryFetcher passes type 1, so it always lands in the default branch.
        switch (type) {
            case 0: {
                Object[] os = {"fetchMovieFilterList onCompleted()"};
                Timber.tag("j").d("%s", os);
                return;
            }
            default: {
                Object[] os = {"fetchCategoryList onCompleted()"};
                Timber.tag("j").d("%s", os);
                return;
            }
        }
    }
}
