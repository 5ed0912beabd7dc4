package com.belribex.member.model;

import java.util.List;

/**
 * Reply of the card endpoints: the member's product cards after the change. A 400 reply is read
 * into this class too, and then carries the server's error message instead.
 */
public class MembershipCardsResponse {

    private List<ProductCard> productCards;
    private String message;

    public List<ProductCard> getProductCards() {
        return productCards;
    }

    public String getMessage() {
        return message;
    }
}
