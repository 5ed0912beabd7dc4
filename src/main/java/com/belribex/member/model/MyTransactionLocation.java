package com.belribex.member.model;

/**
 * The location of one transaction, as the transactions page sends it.
 */
public class MyTransactionLocation {

    private String name;

    public String getName() {
        return name;
    }
}
