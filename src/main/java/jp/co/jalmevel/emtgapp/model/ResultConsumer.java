/*
 * Handles the values of several reactive streams with one Consumer type, whose fixed kind picks
 * the handler. Kind 0 hands a Disposable to BillingRepository.d, kinds 1 and 2 may put a movie or
 * photo list into the shared EmtgCacheStorage, kind 3 logs a white-list response, and any other
 * kind logs a subscription.
 */
package jp.co.jalmevel.emtgapp.model;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;

import timber.log.Timber;

public final class ResultConsumer implements Consumer {
    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                // The argument must be a Disposable, or the cast throws ClassCastException.
                BillingRepository.d((Disposable) arg);
                return;
            case 1:
                // An unchecked cast: the element type is not checked, and a wrong element type
                // fails later at get(0).
                List<EmtgMovieResponse> movies = (List) arg;
                Timber.d("fetchMovieList doOnNext()");
                // An empty list adds nothing. Only the first element's cached flag decides
                // whether the whole list is added to the cache.
                if (movies.isEmpty()) return;
                // A null first element also skips caching; a list already marked as cached is not
                // added again.
                if (movies.get(0) != null && !movies.get(0).isMyCached()) {
                    EmtgCacheStorage movieCache = EmtgCacheStorage.getInstance();
                    movieCache.addMovieResponse("2", movies);
                    return;
                }
                return;
            case 2:
                List<EmtgPhotoResponse> photos = (List) arg;
                Timber.d("fetchPhotoList doOnNext()");
                // As with movies, an empty list adds nothing, and the first element alone decides
                // whether the whole list is cached.
                if (photos.isEmpty()) return;
                if (photos.get(0) != null && !photos.get(0).isMyCached()) {
                    EmtgCacheStorage photoCache = EmtgCacheStorage.getInstance();
                    photoCache.addPhotoResponse("390", photos);
                    return;
                }
                return;
            case 3:
                EmtgWhiteListResponse response = (EmtgWhiteListResponse) arg;
                Timber.d("fetchWhiteList doOnNext()");
                return;
            default:
                // The cast still runs, so a value that is not a Disposable throws here.
                Disposable disposable = (Disposable) arg;
                Timber.tag("u").d("%s", "fetchWhiteList onSubscribe()");
                return;
        }
    }
}
