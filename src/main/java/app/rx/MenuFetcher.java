/*
 * Issues the menu request and wires four callbacks: ApiResponseConsumer type 4 for results,
 * MenuFetchObserver type 0 for errors, FetchCompleteAction type 0 for completion, and
 * MenuFetchObserver type 1 for subscription.
 */
package app.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.ui.callbacks.ApiResponseConsumer;
import app.ui.contract.MenuPresenter;

public final class MenuFetcher {

    public MenuPresenter view;
    public final EmtgDataAcquirer dataAcquirer;

    public MenuFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }

    public void requestMenu() {
        // Work runs on the IO scheduler and callbacks run on the main thread. The view must be
        // assigned first because the subscription callback uses it without a null check.
        dataAcquirer.getMenuObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiResponseConsumer(this, 4),
                        new MenuFetchObserver(this, 0),
                        new FetchCompleteAction(this, 0),
                        new MenuFetchObserver(this, 1));
    }

}
