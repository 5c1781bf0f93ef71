/*
 * Requests blog categories and sends each RxJava event to a typed callback object. Those callbacks
 * read the view field on this fetcher, which the caller assigns and which may be null.
 */
package app.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.home.MovieListFragment;

public final class BlogCategoryFetcher {

    public MovieListFragment view;
    public final EmtgDataAcquirer dataAcquirer;

    public BlogCategoryFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }

    public void requestBlogCategories() {
        // The request runs on the IO scheduler and every callback runs on the Android main thread,
        // where the fragment is updated.
        dataAcquirer.getBlogCategoryObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MovieListObserver(this, 2),
                        new MovieFilterObserver(this, 3),
                        new BlogCategoryCompleteAction(this, 1),
                        new MovieFilterObserver(this, 4));
    }

}
