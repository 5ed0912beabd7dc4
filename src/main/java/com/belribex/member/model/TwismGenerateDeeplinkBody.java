/*
 * Holds a user id and location for a deeplink-generation request, without getters.
 */
package com.belribex.member.model;

public class TwismGenerateDeeplinkBody {
	private long userId;
	private String location;

	public TwismGenerateDeeplinkBody(long userId, String location) {
		this.userId = userId;
		this.location = location;
	}
}
