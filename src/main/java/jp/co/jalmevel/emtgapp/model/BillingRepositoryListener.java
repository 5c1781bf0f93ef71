/*
 * Callbacks for BillingRepository. The int overloads take string resource ids and the String
 * failure overloads take server messages. The success methods receive the URL to open after
 * registration, not a message.
 */
package jp.co.jalmevel.emtgapp.model;

/**
 * Told how a purchase or a restore ended: a failure as a string resource id or as the server's
 * message, a success with the URL to open next.
 */
public interface BillingRepositoryListener {
    void onPurchaseFailed(int errorCode);

    void onRestoreFailed(int errorCode);

    void onPurchaseFailed(String message);

    void onRestoreFailed(String message);

    void onPurchaseSuccess(String message);

    void onRestoreSuccess(String message);
}
