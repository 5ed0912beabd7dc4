/*
 * Declares a token-based fetch of customer details for membership cards.
 */
package com.belribex.member.interactor;

public interface MembershipCardsInteractor {

    void fetchCustomerDetails(String accessToken);
}
