/*
 * Callbacks for NewsFetcher, with the role chosen by type. Type 0 handles a news error, type 1
 * refreshes progress on subscription, and any other value renders a news list. requestAopNews uses
 * types 0 and 1, and requestNews uses type 2 as its result callback.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.fragment.BaseEmtgFragment;
import timber.log.Timber;
import app.result.NewsListResult;
import app.ui.contract.ListFragmentCallback;
import app.util.AppStarter;

public final class NewsErrorObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final NewsFetcher newsFetcher;

    public NewsErrorObserver(NewsFetcher fetcher, int type) {
        this.type = type;
        this.newsFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        NewsFetcher fetcher = this.newsFetcher;
        switch (type) {
            case 0: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchNewsList onError,, err=" + throwable.toString();
                Timber.tag("o").e("%s", os);
                ListFragmentCallback view = fetcher.view;
                // With a view attached, AppStarter is reset, the items are cleared and progress is
                // refreshed, in that order; otherwise only the log is written.
                if (view != null) {
                    AppStarter.reset();
                    view.resetItems();
                    ((BaseEmtgFragment) fetcher.view).updateProgress();
                }
                return;
            }
            // The cast and call that follow have no null check, so NewsFetcher.view must be set,
            // and be a BaseEmtgFragment, before subscribing.
            case 1: {
                ((BaseEmtgFragment) fetcher.view).updateProgress();
                return;
            }
            default: {
                List list = (List) value;
                // The list must hold at least one element. A null first element clears the items;
                // otherwise NewsListResult.from builds a result from the whole list, which is
                // appended.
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
        }
    }
}
