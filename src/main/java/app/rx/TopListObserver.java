/*
 * Callbacks for the top list request, chosen by type. Type 0 logs the error under tag "t" and,
 * when a HomeFragment is attached, resets AppStarter and calls loadInitialData. Any other value
 * only logs the subscription.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import app.home.HomeFragment;
import timber.log.Timber;
import app.util.AppStarter;

public final class TopListObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final TopListFetcher topFetcher;

    public TopListObserver(TopListFetcher fetcher, int type) {
        this.type = type;
        this.topFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        TopListFetcher fetcher = this.topFetcher;
        switch (type) {
            case 0: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchTopList onError,, err=" + throwable.toString();
                Timber.tag("t").e("%s", os);
                HomeFragment view = fetcher.view;
                // The reset and the reload happen together, only when a view exists; a detached
                // fragment leaves AppStarter untouched.
                if (view != null) {
                    AppStarter.reset();
                    view.loadInitialData();
                }
                return;
            }
            default: {
                Object[] os = {"fetchTopList onSubscribe()"};
                Timber.tag("t").d("%s", os);
                return;
            }
        }
    }
}
