package com.belribex.member.model;

import java.io.Serializable;

/**
 * The product a card code belongs to. Serializable because it travels to the card activation
 * screen as an Intent extra.
 */
public class ProductInfo implements Serializable {

    private long id;
    private String market;
    private double totalPrice;
    private double shippingCost;
    /**
     * "product" when no auto-renew may be offered for this code.
     */
    private String returning;

    public long getId() {
        return id;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Includes shipping; callers subtract getShippingCost for the price alone.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public String getReturning() {
        return returning;
    }
}
