/*
 * Holds a notification's id, location, offer and promo text, with getters only and no constructor
 * or setters.
 */
package com.belribex.member.model;

public class NotificationWrapper {
    private int id;
    private Location location;
    private Offer offer;
    private String promoText;

    public String getPromoText() {
        return promoText;
    }

    public Location getLocation() {
        return location;
    }

    public Offer getOffer() {
        return offer;
    }

    public int getId() {
        return id;
    }
}
