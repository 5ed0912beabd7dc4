/*
 * Holds one membership record as read from or written to JSON by Gson, with plain getters and
 * setters and no logic of its own. Each field's JSON key equals its field name, and @Expose marks
 * every field for a Gson instance set to skip unmarked fields.
 */
package com.belribex.member.view.activity.signature2.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belribex.member.model.Active;

public class Membership {

    /**
     * Boxed, so a record whose JSON has no id leaves it null rather than zero.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("active")
    @Expose
    private Active active;
    /**
     * Both dates stay as raw strings; nothing here parses them or checks their format.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("activationDate")
    @Expose
    private String activationDate;
    /**
     * Declared as Object, so Gson fills it with its own generic types, for example a map for a
     * JSON object or a Double for a number, and callers must check the type before casting.
     */
    @SerializedName("productCard")
    @Expose
    private Object productCard;
    @SerializedName("market")
    @Expose
    private String market;
    /**
     * Typed as Object in the same way as productCard, as is subscriptionExpired below.
     */
    @SerializedName("subscription")
    @Expose
    private Object subscription;
    @SerializedName("subscriptionExpired")
    @Expose
    private Object subscriptionExpired;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Object getProductCard() {
        return productCard;
    }

    public void setProductCard(Object productCard) {
        this.productCard = productCard;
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

    public Object getSubscription() {
        return subscription;
    }

    public void setSubscription(Object subscription) {
        this.subscription = subscription;
    }

    public Object getSubscriptionExpired() {
        return subscriptionExpired;
    }

    public void setSubscriptionExpired(Object subscriptionExpired) {
        this.subscriptionExpired = subscriptionExpired;
    }

}
