/*
 * Declares a single password-reset request keyed by an email address.
 */
package com.belribex.member.interactor;

public interface ResetPasswordInteractor {
	void resetPassword(String email);
}
