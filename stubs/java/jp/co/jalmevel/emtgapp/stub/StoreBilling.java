/*
 * Stand-in for the store's billing service (a host that is not here). It answers unpaid: a
 * purchase or a restore finds nothing until a test's own call to setPaid records that the user
 * paid for a product; then it gives that purchase, with an order id and a receipt, as the store
 * would.
 */
package jp.co.jalmevel.emtgapp.stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreBilling {

    /** A purchase the store knows of. */
    public static final class Purchase {
        public final String productId;
        public final String orderId;
        public final String receipt;
        public final String signature;

        Purchase(String productId, String orderId) {
            this.productId = productId;
            this.orderId = orderId;
            this.receipt = "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseState\":0}";
            // No signature is made here, whereas Google Play signs each purchase's data with the
            // app's key, and its purchase data also holds fields such as the purchase token.
            this.signature = "";
        }
    }

    private static final Map<String, Purchase> PAID = new ConcurrentHashMap<>();

    private StoreBilling() {
    }

    /** Only for tests: the user has paid for productId. */
    public static void setPaid(String productId) {
        PAID.put(productId, new Purchase(productId, "GPA." + UUID.randomUUID()));
    }

    /** Only for tests: forget every purchase. */
    public static void reset() {
        PAID.clear();
    }

    /** The purchase flow: null when the user did not pay. */
    public static Purchase purchase(String productId) {
        return PAID.get(productId);
    }

    /** The user's earlier purchase of productId, or null. */
    public static Purchase queryPurchase(String productId) {
        return PAID.get(productId);
    }
}
