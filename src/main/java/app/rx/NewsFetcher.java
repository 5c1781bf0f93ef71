/*
 * Issues two news requests and wires callbacks that all read the shared view field; both requests
 * run on the IO scheduler and deliver on the main thread. requestAopNews passes each result
 * through ResultConsumer. requestNews passes each result through CacheWriteConsumer type 0, which
 * caches news keyed by aopId. Both steps run before the subscriber callbacks.
 */
package app.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.ui.callbacks.ResultConsumer;
import app.ui.contract.ListFragmentCallback;

public final class NewsFetcher {

    public ListFragmentCallback view;
    public final EmtgDataAcquirer dataAcquirer;

    public NewsFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }

    public void requestAopNews(String aopId,
                               String query,
                               boolean refresh) {
        // The literal arguments "1" and "10" are fixed here; only aopId, query and refresh come
        // from the caller.
        dataAcquirer.getAopNewsObservable(aopId, "1", query, "10", refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ResultConsumer(aopId, 1))
                .subscribe(
                        new NewsListObserver(this, 0),
                        new NewsErrorObserver(this, 0),
                        new FetchCompleteAction(this, 2),
                        new NewsErrorObserver(this, 1));
    }

    public void requestNews(String aopId,
                            String word,
                            String query,
                            boolean refresh) {
        // The subscriber roles differ from requestAopNews: NewsErrorObserver type 2 renders
        // results, NewsListObserver type 1 handles errors, and completion uses
        // TopListCompleteAction type 0.
        dataAcquirer.getNewsObservable(aopId, word, query, "10", refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CacheWriteConsumer(aopId, 0))
                .subscribe(
                        new NewsErrorObserver(this, 2),
                        new NewsListObserver(this, 1),
                        new TopListCompleteAction(this, 0),
                        new NewsListObserver(this, 2));
    }
}
