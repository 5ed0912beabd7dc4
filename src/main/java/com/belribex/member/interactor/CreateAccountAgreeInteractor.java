/*
 * Contract for registering a customer from CustomerDetails and signing in silently with
 * credentials.
 */
package com.belribex.member.interactor;

import com.belribex.member.model.CustomerDetails;

public interface CreateAccountAgreeInteractor {
    void registerStandard(CustomerDetails customerDetails, String password, String passwordConfirmation);
    void silentLogin(String usernameToSave, String passwordToSave);
}
