/*
 * Error and subscription callbacks for the menu request. Type 0 logs the failure and hands the
 * view a result from MenuResult.create(). Any other type logs the subscription and refreshes
 * progress.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import app.fragment.BaseEmtgFragment;
import timber.log.Timber;
import app.result.MenuResult;
import app.ui.contract.MenuPresenter;

public final class MenuFetchObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final MenuFetcher menuFetcher;

    public MenuFetchObserver(MenuFetcher fetcher, int type) {
        this.type = type;
        this.menuFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        MenuFetcher fetcher = this.menuFetcher;
        switch (type) {
            case 0: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchMenu onError,, err=" + throwable.toString();
                Timber.tag("f").e("%s", os);
                // With no view attached, the error is only logged and onMenuLoaded is not called.
                if (fetcher.view != null) {
                    MenuResult result = MenuResult.create();
                    MenuPresenter view = fetcher.view;
                    if (view != null) {
                        view.onMenuLoaded(result, true);
                    }
                }
                return;
            }
            default: {
                Object[] os = {"fetchMenu onSubscribe()"};
                // The progress refresh that follows has no null check, so MenuFetcher.view must be
                // set, and must extend BaseEmtgFragment, before requestMenu subscribes.
                Timber.tag("f").d("%s", os);
                ((BaseEmtgFragment) fetcher.view).updateProgress();
                return;
            }
        }
    }
}
