/*
 * Maps four payment-card form widgets to lowercase string keys and back.
 */
package com.belribex.member.model;

public enum PaymentDetailsWidgetType {

    CARD_HOLDER_NAME("card_holder_name"),
    CARD_NUMBER("card_number"),
    CVV("cvv"),
    EXPIRATION_DATE("expiration_date");

    private String parameter;

    PaymentDetailsWidgetType(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Matches keys exactly, so "cvv" gives CVV while "CVV", an unknown key or null gives null.
     */
    public static PaymentDetailsWidgetType getByString(String par) {
        for (PaymentDetailsWidgetType type : PaymentDetailsWidgetType.values()) {
            if (type.parameter.equals(par)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the key rather than the constant name; name() and valueOf still use the constant
     * name.
     */
    public String toString() {
        return parameter;
    }

}
