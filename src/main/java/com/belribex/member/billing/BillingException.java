package com.belribex.member.billing;

/**
 * A purchase that could not be made or verified; getMessageError is the text shown to the user.
 */
public class BillingException extends Exception {

    public BillingException(String messageError) {
        super(messageError);
    }

    public String getMessageError() {
        return getMessage();
    }
}
