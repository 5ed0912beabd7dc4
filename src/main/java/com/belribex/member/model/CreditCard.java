package com.belribex.member.model;

/**
 * Card data entered by the member and sent in order and subscription bodies. There is no
 * toString, so the card data is not written to logs.
 */
public class CreditCard {

    private String creditCardNumber;
    private String creditCardHolderName;
    private String cvv;
    private int expirationMonth;
    private int expirationYear;

    /**
     * expirationYear is kept as entered, e.g. 27 for "08/27".
     */
    public CreditCard(String creditCardNumber, String creditCardHolderName, String cvv, int expirationMonth, int expirationYear) {
        this.creditCardNumber = creditCardNumber;
        this.creditCardHolderName = creditCardHolderName;
        this.cvv = cvv;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }
}
