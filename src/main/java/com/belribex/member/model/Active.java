package com.belribex.member.model;

/**
 * A membership's active state, which the server sends as an object holding a value flag. A
 * missing value reads as false, i.e. not active.
 */
public class Active {

    private boolean value;

    public boolean isValue() {
        return value;
    }
}
