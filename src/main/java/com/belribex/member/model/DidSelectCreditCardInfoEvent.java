/*
 * Event carrying one selected CreditCard in a final public field.
 */
package com.belribex.member.model;

public class DidSelectCreditCardInfoEvent {

    public final CreditCard creditCardInfo;

    public DidSelectCreditCardInfoEvent(CreditCard creditCardInfo) {
        this.creditCardInfo = creditCardInfo;
    }

}
