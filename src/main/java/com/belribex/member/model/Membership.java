/*
 * Models one membership record read from JSON by Gson. It links a product card, a membership
 * product, dates kept as raw strings, an activity state and a market code, and the JSON key
 * product fills membershipProduct. The constructor does not set subscription, expireDate or
 * subscriptionExpired, so they keep their defaults (null, null, false) until set. getMarketName
 * turns the market code into a display name.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

public class Membership {
    private long id;
    private ProductCard productCard;
    private String createdDate;
    private String activationDate;
    private String market; //SANTA_BARBARA_MARKET, VENTURA_MARKET
    private Active active;
    private String expireDate;

    /**
     * Without this annotation Gson would look for a key named membershipProduct and leave this
     * field null.
     */
    @SerializedName("product")
    private MembershipProduct membershipProduct;
    private Subscription subscription;
    /**
     * Primitive, so it reads false when neither the constructor nor the JSON sets it.
     */
    private boolean subscriptionExpired;

    public Membership(long id, ProductCard productCard, String createdDate, String activationDate, String market, Active active, MembershipProduct membershipProduct) {
        this.id = id;
        this.productCard = productCard;
        this.createdDate = createdDate;
        this.activationDate = activationDate;
        this.market = market;
        this.active = active;
        this.membershipProduct = membershipProduct;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ProductCard getProductCard() {
        return productCard;
    }

    public void setProductCard(ProductCard productCard) {
        this.productCard = productCard;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public MembershipProduct getMembershipProduct() {
        return membershipProduct;
    }

    public void setMembershipProduct(MembershipProduct membershipProduct) {
        this.membershipProduct = membershipProduct;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public boolean isSubscriptionExpired() {
        return subscriptionExpired;
    }

    public void setSubscriptionExpired(boolean subscriptionExpired) {
        this.subscriptionExpired = subscriptionExpired;
    }

    /**
     * Maps the two known market codes, ignoring case, to display names. Any other non-null code is
     * returned unchanged, and a null market yields an empty string. For example, ventura_market
     * gives Ventura, while OTHER_MARKET comes back as OTHER_MARKET.
     */
    public String getMarketName() {
        String marketName = "";
        if (market != null) {
            if (market.equalsIgnoreCase("SANTA_BARBARA_MARKET")) {
                marketName = "Santa Barbara";
            } else if (market.equalsIgnoreCase("VENTURA_MARKET")) {
                marketName = "Ventura";
            } else {
                // This early return keeps unknown codes visible instead of blanking them.
                return market;
            }
        }
        return marketName;
    }

}
