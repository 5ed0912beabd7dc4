package com.belribex.member.model;

/**
 * Answer of the e-mail check at registration. value is false when the address is already
 * registered.
 */
public class EmailResponse {

    private boolean value;

    public boolean isValue() {
        return value;
    }
}
