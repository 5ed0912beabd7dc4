/*
 * Wraps one generated deeplink URL, which getDeeplinkURL returns.
 */
package com.belribex.member.model;

public class TwismGenerateDeeplinkResponse {

	/**
	 * URL for current deeplink
	 */
	private String link;

	public TwismGenerateDeeplinkResponse(String link) {
		this.link = link;
	}

	public String getDeeplinkURL() {
		return link;
	}
}
