/*
 * Wraps one boolean status; the constructor overwrites the true default.
 */
package com.belribex.member.model;

public class TwismGetDeeplinkGeneralStatusResponse {

	private boolean status = true;

	public TwismGetDeeplinkGeneralStatusResponse(boolean status) {
		this.status = status;
	}

	public boolean getStatus() {
		return this.status;
	}
}
