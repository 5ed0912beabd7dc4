/*
 * Offer summary nested inside a transaction. The constructor builds it, three getters read it, and
 * the id has no getter.
 */
package com.belribex.member.model;

public class MyTransactionsOffer {
    private long id;
    private String description;
    private float avgDiscount;
    private OfferType offerType;

    public MyTransactionsOffer(long id, String description, float avgDiscount, OfferType offerType) {
        this.id = id;
        this.description = description;
        this.avgDiscount = avgDiscount;
        this.offerType = offerType;
    }

    /**
     * Boxes the primitive float into a Float, so the result is never null.
     */
    public Float getAvgDiscount() {
        return avgDiscount;
    }

    public String getDescription() {
        return description;
    }

    public OfferType getOfferType() {
        return offerType;
    }

}
