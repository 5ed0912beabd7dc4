/*
 * Holds no data; its only member is a no-argument constructor.
 */
package com.belribex.member.model;

public class CancelSubscriptionResponse {

    public CancelSubscriptionResponse() {
    }
}
