/*
 * Callbacks for photo list requests, chosen by type. Type 0 logs the error under tag "q" and, when
 * a PhotoFragment is attached, resets AppStarter and asks the fragment to reload. Any other value
 * only logs the subscription.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import app.home.PhotoFragment;
import timber.log.Timber;
import app.util.AppStarter;

public final class PhotoListObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final PhotoListFetcher photoFetcher;

    public PhotoListObserver(PhotoListFetcher fetcher, int type) {
        this.type = type;
        this.photoFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        PhotoListFetcher fetcher = this.photoFetcher;
        switch (type) {
            case 0: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchPhotoList onError,, err=" + throwable.toString();
                Timber.tag("q").e("%s", os);
                PhotoFragment view = fetcher.view;
                // Without an attached view, nothing is reset or reloaded, so the error ends at the
                // log line.
                if (view != null) {
                    AppStarter.reset();
                    view.reload();
                }
                return;
            }
            default: {
                Object[] os = {"fetchPhotoList onSubscribe()"};
                Timber.tag("q").d("%s", os);
                return;
            }
        }
    }
}
