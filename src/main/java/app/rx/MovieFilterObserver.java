/*
 * Callback set for the movie filter, movie and category list requests, with behavior chosen by
 * type. Types 0 and any value outside 1 to 4 render a list, types 1 and 3 handle errors, and types
 * 2 and 4 only log the subscription. Rendering either shows loading placeholders or appends a
 * MovieFilterResult built from the list. Error handling resets AppStarter and then shows
 * placeholders. Each branch reads the view from BlogCategoryFetcher, and that view may be null.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.home.MovieListFragment;
import timber.log.Timber;
import app.result.MovieFilterResult;
import app.util.AppStarter;

public final class MovieFilterObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final BlogCategoryFetcher movieFetcher;

    public MovieFilterObserver(BlogCategoryFetcher fetcher, int type) {
        this.type = type;
        this.movieFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        BlogCategoryFetcher fetcher = this.movieFetcher;
        switch (type) {
            case 0: {
                List list = (List) value;
                Object[] os = {"fetchMovieFilterList onNext()"};
                Timber.tag("j").d("%s", os);
                // A null first element means no data, so placeholders are shown instead of
                // results. An empty list appends nothing.
                if (!list.isEmpty() && list.get(0) == null) {
                    MovieListFragment view = fetcher.view;
                    if (view != null) {
                        view.showLoadingPlaceholders();
                    }
                } else {
                    // The whole list goes to MovieFilterResult.from, so once the first entry is
                    // non-null, every entry is passed on, including any later null entries.
                    MovieFilterResult result = MovieFilterResult.from(list);
                    MovieListFragment view = fetcher.view;
                    if (view != null) {
                        view.appendMovies(result);
                    }
                }
                return;
            }
            case 1: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchMovieFilterList onError,, err=" + throwable.toString();
                Timber.tag("j").e("%s", os);
                MovieListFragment view = fetcher.view;
                // AppStarter.reset() runs only when a view is attached; with a null view the error
                // is only logged and nothing is reset.
                if (view != null) {
                    AppStarter.reset();
                    view.showLoadingPlaceholders();
                }
                return;
            }
            case 2: {
                Object[] os = {"fetchMovieFilterList onSubscribe()"};
                Timber.tag("j").d("%s", os);
                return;
            }
            // BlogCategoryFetcher uses this as the error callback for the category request; it
            // behaves like type 1 and differs only in the logged text.
            case 3: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchCategoryList onError,, err=" + throwable.toString();
                Timber.tag("j").e("%s", os);
                MovieListFragment view = fetcher.view;
                if (view != null) {
                    AppStarter.reset();
                    view.showLoadingPlaceholders();
                }
                return;
            }
            // BlogCategoryFetcher passes this as the subscription callback, so it runs before any
            // category item arrives and touches no view.
            case 4: {
                Object[] os = {"fetchCategoryList onSubscribe()"};
                Timber.tag("j").d("%s", os);
                return;
            }
            default: {
                List list = (List) value;
                Object[] os = {"fetchMovieList onNext()"};
                Timber.tag("j").d("%s", os);
                // Same rule as type 0: a non-empty list whose first element is null shows
                // placeholders, and any other list is appended.
                if (!list.isEmpty() && list.get(0) == null) {
                    MovieListFragment view = fetcher.view;
                    if (view != null) {
                        view.showLoadingPlaceholders();
                    }
                } else {
                    MovieFilterResult result = MovieFilterResult.from(list);
                    MovieListFragment view = fetcher.view;
                    if (view != null) {
                        view.appendMovies(result);
                    }
                }
                return;
            }
        }
    }
}
