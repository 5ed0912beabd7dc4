package com.belribex.member.model;

/**
 * The server's price of an order, with any promo code applied. The amounts are floats because the
 * app keeps the discounted total as a float.
 */
public class GetOrderPriceResponse {

    private float totalPrice;
    private float productsPrice;
    private float discount;
    private float tax;

    public float getTotalPrice() {
        return totalPrice;
    }

    public float getProductsPrice() {
        return productsPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public float getTax() {
        return tax;
    }

    @Override
    public String toString() {
        return "GetOrderPriceResponse{" +
                "totalPrice=" + totalPrice +
                ", productsPrice=" + productsPrice +
                ", discount=" + discount +
                ", tax=" + tax +
                '}';
    }
}
