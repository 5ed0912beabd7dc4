/*
 * Enum of offer kinds, each with a display string that toString returns. getByString matches that
 * string, ignoring case, and falls back to UNSPECIFIED.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum OfferType {
    ONE_TIME_OFFER("One-Time Offer"),
    CONTINUAL_OFFER("Continual Offer"),
    PROMO_OFFER("Promo Offer"),
    UNSPECIFIED("unspecified");

    private String stringRepresentation;

    public static OfferType getByString(String param) {
        OfferType paramOfferType = UNSPECIFIED;
        if (Is.empty(param)) {
            return paramOfferType;
        }
        for (OfferType offerType : values()) {
            // Compares against the display text, not the constant names. For example, "promo
            // offer" finds PROMO_OFFER, but "PROMO_OFFER" matches nothing and yields UNSPECIFIED.
            if (offerType.toString().toLowerCase().equals(param.toLowerCase())) {
                return offerType;
            }
        }
        return paramOfferType;

    }

    OfferType(String stringRepresentation) {
        this.stringRepresentation = stringRepresentation;
    }


    @Override
    public String toString() {
        return stringRepresentation;
    }
}
