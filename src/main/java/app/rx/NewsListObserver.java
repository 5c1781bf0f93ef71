/*
 * Callbacks for NewsFetcher, chosen by type: type 0 renders a news list, type 1 handles a news
 * error, and any other value refreshes progress. They mirror NewsErrorObserver's branches in a
 * different order. requestAopNews uses type 0 for results, and requestNews uses type 1 for errors
 * and type 2 for subscription.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.fragment.BaseEmtgFragment;
import timber.log.Timber;
import app.result.NewsListResult;
import app.ui.contract.ListFragmentCallback;
import app.util.AppStarter;

public final class NewsListObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final NewsFetcher newsFetcher;

    public NewsListObserver(NewsFetcher fetcher, int type) {
        this.type = type;
        this.newsFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        NewsFetcher fetcher = this.newsFetcher;
        switch (type) {
            case 0: {
                List list = (List) value;
                // The first element is read without a size check, so the list must be non-empty; a
                // null first element clears the items instead of appending.
                if (list.get(0) == null) {
                    ListFragmentCallback view = fetcher.view;
                    if (view != null) {
                        view.resetItems();
                    }
                } else {
                    NewsListResult result = NewsListResult.from(list);
                    ListFragmentCallback view = fetcher.view;
                    if (view != null) {
                        view.appendItems(result);
                    }
                }
                return;
            }
            case 1: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchNewsList onError,, err=" + throwable.toString();
                Timber.tag("o").e("%s", os);
                ListFragmentCallback view = fetcher.view;
                // The reset, the clearing of items and the progress refresh all run only when a
                // view is attached.
                if (view != null) {
                    AppStarter.reset();
                    view.resetItems();
                    ((BaseEmtgFragment) fetcher.view).updateProgress();
                }
                return;
            }
            // The progress refresh that follows has no null check, so the view must already be set
            // and be a BaseEmtgFragment.
            default: {
                ((BaseEmtgFragment) fetcher.view).updateProgress();
                return;
            }
        }
    }
}
