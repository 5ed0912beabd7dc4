package com.belribex.member.view.activity.signature2;

/**
 * The store's purchase JSON (Purchase.getOriginalJson()) read by Gson, plus the subscription
 * types the server knows.
 */
public class MyPurchase {

    public static final String SIGNATURE_TYPE_MONTHLY = "MONTHLY";
    public static final String SIGNATURE_TYPE_ANNUALY = "ANNUALLY";

    private String orderId;
    private String productId;
    /**
     * Milliseconds since the epoch.
     */
    long purchaseTime;
    String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }
}
