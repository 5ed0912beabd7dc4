/*
 * Declares the one call that registers a customer from a Facebook sign-in.
 */
package com.belribex.member.interactor;

public interface OpenIdFinishLoginInteractor {
	void registerWithFacebook(String deviceToken, String email, String firstName, String lastName,String facebookToken);
}
