/*
 * Contract for sending edited customer details with an access token.
 */
package com.belribex.member.interactor;

import com.belribex.member.model.CustomerDetails;

public interface EditProfileInteractor {

    void updateProfileDetails(String accessToken, CustomerDetails customerDetails);
}
