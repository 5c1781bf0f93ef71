package jp.co.jalmevel.emtgapp.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of the billing requests: d keeps one when it starts, b drops them when
 * the request completes.
 */
public final class BillingRepository {

    private static final CompositeDisposable disposables = new CompositeDisposable();

    private BillingRepository() {
    }

    public static void b() {
        disposables.clear();
    }

    public static void d(Disposable disposable) {
        disposables.add(disposable);
    }
}
