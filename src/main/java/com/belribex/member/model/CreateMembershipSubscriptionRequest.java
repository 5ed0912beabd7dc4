/*
 * Gathers what a membership subscription purchase needs: user and product ids, a credit card
 * object, whether shipping is included, and a shipping address id. All values come in through one
 * constructor and can be replaced with setters. Nothing here links includeShipping to shippingId.
 */
package com.belribex.member.model;

public class CreateMembershipSubscriptionRequest {
    private long userId;
    private long productId;
    /**
     * Stored by reference, so later changes to the card object show up here.
     */
    private CreditCard creditCard;
    private boolean includeShipping;
    /**
     * A primitive long, so it can never be null. It keeps whatever the caller passed, even when
     * includeShipping is false.
     */
    private long shippingId;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public CreateMembershipSubscriptionRequest(long userId, long productId, CreditCard creditCard, boolean includeShipping, long shippingId) {
        this.userId = userId;
        this.productId = productId;
        this.creditCard = creditCard;
        this.includeShipping = includeShipping;
        this.shippingId = shippingId;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public boolean isIncludeShipping() {
        return includeShipping;
    }

    public void setIncludeShipping(boolean includeShipping) {
        this.includeShipping = includeShipping;
    }

    public long getShippingId() {
        return shippingId;
    }

    public void setShippingId(long shippingId) {
        this.shippingId = shippingId;
    }
}
