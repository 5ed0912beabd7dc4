package com.belribex.member.model;

/**
 * Reply to a redeemed code. Observers only test it for null, so no field of it is read.
 */
public class RedeemCodeResponse {
}
