/*
 * Runs one of two completion callbacks picked by kind: 0 calls BillingRepository.b(), and any
 * other value only logs the white-list fetch completion under tag "u".
 */
package jp.co.jalmevel.emtgapp.model;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class CompletionAction implements Action {
    public final int kind;

    public CompletionAction(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (kind) {
            case 0:
                BillingRepository.b();
                return;
            default:
                Timber.tag("u").d("%s", "fetchWhiteList onCompleted()");
                return;
        }
    }
}
