/*
 * Holds the order sent for a store subscription purchase, filled field by field through setters
 * and read only by Gson, which writes each field under its own name.
 */
package com.belribex.member.view.activity.signature2;

/**
 * Order body for a store subscription purchase; Gson writes each field under its own name.
 */
public class OrderBody {

    private String vendor;
    /**
     * memberId and quantity are primitives, so when never set they are written as 0 rather than
     * left out.
     */
    private long memberId;
    private String orderId;
    private String productId;
    private int quantity;
    /**
     * Kept as text, so the date's format is whatever the caller puts in.
     */
    private String purchaseDate;
    private String subscriptionType;
    private String purchaseToken;

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
