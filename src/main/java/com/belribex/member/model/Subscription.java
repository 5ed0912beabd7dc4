package com.belribex.member.model;

/**
 * Auto-renew subscription of a membership. status is a word such as "ACTIVE" or "CANCELED".
 */
public class Subscription {

    private long id;
    private String status;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
