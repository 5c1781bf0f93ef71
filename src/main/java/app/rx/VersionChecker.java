/*
 * Sends the add-point request and routes its outcome: results go to ApiResponseConsumer type 3,
 * and errors go to VersionCheckObserver type 1, which logs them. The request runs on the IO
 * scheduler and the callbacks run on the main thread.
 */
package app.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

import app.ui.callbacks.ApiResponseConsumer;

/**
 * Links the add-point request to the activity; activity may be null, in which case
 * VersionCheckObserver shows nothing.
 */
public final class VersionChecker {

    public MainActivity activity;
    public final EmtgDataAcquirer emtgDataAcquirer;
    public final VersionAcquirer repository;

    public VersionChecker(final EmtgDataAcquirer emtgDataAcquirer, final VersionAcquirer dataAcquirer) {
        this.emtgDataAcquirer = emtgDataAcquirer;
        this.repository = dataAcquirer;
    }

    public void requestAddPoint() {
        // This two-callback subscribe supplies no completion or subscription handler, so
        // completion produces no callback.
        emtgDataAcquirer.postAddPointObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiResponseConsumer(this, 3),
                        new VersionCheckObserver(this, 1));
    }

}
