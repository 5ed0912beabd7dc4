/*
 * Holds the membership and offer ids for a redeem request, without getters.
 */
package com.belribex.member.model;

public class RedeemBody {
	private long membershipId;
	private long offerId;

	public RedeemBody(long membershipId, long offerId) {
		this.membershipId = membershipId;
		this.offerId = offerId;
	}

}
