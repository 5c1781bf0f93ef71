/*
 * Purchase and restore share one path. Each fetches a StoreBilling.Purchase and, when one exists,
 * posts its receipt, signature, product id and order id for verification on the IO scheduler. A
 * missing purchase fails at once with a string resource id, an answer whose verified is not "1"
 * fails with billing_not_verified, and a request error fails with its message. No observeOn is
 * set, so listener callbacks arrive on the subscription's thread.
 */
package jp.co.jalmevel.emtgapp.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.stub.StoreBilling;

/**
 * Buys or restores a product in the store, then has the API verify the receipt; the listener is
 * told the outcome. Holds the subscriptions of the billing requests: d keeps one when it starts, b
 * drops them when the request completes.
 */
public final class BillingRepository {

    /**
     * Static, so every instance and both static methods share one set of subscriptions.
     */
    private static final CompositeDisposable disposables = new CompositeDisposable();

    private final EmtgDataAcquirer acquirer;
    private final BillingRepositoryListener listener;

    public BillingRepository(EmtgDataAcquirer acquirer, BillingRepositoryListener listener) {
        this.acquirer = acquirer;
        this.listener = listener;
    }

    /** Buys productId; a verified purchase opens urlAfterRegistered. */
    public void purchase(String productId, String urlAfterRegistered) {
        StoreBilling.Purchase purchase = StoreBilling.purchase(productId);
        if (purchase == null) {
            listener.onPurchaseFailed(R.string.billing_not_purchased);
            return;
        }
        // false selects the purchase callbacks in verify.
        verify(purchase, urlAfterRegistered, false);
    }

    /** Finds the user's earlier purchase of productId and has it verified again. */
    public void restore(String productId, String urlAfterRegistered) {
        StoreBilling.Purchase purchase = StoreBilling.queryPurchase(productId);
        if (purchase == null) {
            listener.onRestoreFailed(R.string.billing_nothing_to_restore);
            return;
        }
        // true selects the restore callbacks in verify.
        verify(purchase, urlAfterRegistered, true);
    }

    private void verify(StoreBilling.Purchase purchase, final String urlAfterRegistered, final boolean restore) {
        acquirer.postVerifyGooglePlayReceiptResponse(purchase.receipt, purchase.signature, purchase.productId, purchase.orderId)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Only the exact string "1" counts as verified; null or any other value takes
                    // the failure branch.
                    if ("1".equals(response.getVerified())) {
                        if (restore) {
                            listener.onRestoreSuccess(urlAfterRegistered);
                        } else {
                            listener.onPurchaseSuccess(urlAfterRegistered);
                        }
                    } else if (restore) {
                        listener.onRestoreFailed(R.string.billing_not_verified);
                    } else {
                        listener.onPurchaseFailed(R.string.billing_not_verified);
                    }
                }, error -> {
                    if (restore) {
                        // String.valueOf turns a null message into the text "null", so the String
                        // overload is called, never the int one.
                        listener.onRestoreFailed(String.valueOf(error.getMessage()));
                    } else {
                        listener.onPurchaseFailed(String.valueOf(error.getMessage()));
                    }
                }, new CompletionAction(0), new ResultConsumer(0));
    }

    public static void b() {
        // clear disposes every held subscription but leaves the set open, so d can still add to it
        // afterwards.
        disposables.clear();
    }

    public static void d(Disposable disposable) {
        // Adds to the shared set; the subscription is held until b clears it.
        disposables.add(disposable);
    }
}
