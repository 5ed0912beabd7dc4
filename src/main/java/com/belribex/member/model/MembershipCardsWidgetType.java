/*
 * Enum whose single constant is paired with a lowercase parameter string; getByString finds a
 * constant by exact match and toString gives that string back.
 */
package com.belribex.member.model;

public enum MembershipCardsWidgetType {
    CARD_NUMBER("card_number");

    private String parameter;

    MembershipCardsWidgetType(String parameter) {
        this.parameter = parameter;
    }

    public static MembershipCardsWidgetType getByString(String param) {
        for (MembershipCardsWidgetType product : values()) {
            if (product.parameter.equals(param)) {
                return product;
            }
        }
        // Unknown or null input returns null rather than throwing.
        return null;
    }


    @Override
    public String toString() {
        return parameter;
    }
}
