/*
 * Contract for adding a membership card and loading customer details with a token.
 */
package com.belribex.member.interactor;

public interface AddMembershipCardInteractor {
    void addNewCard(String token, String cardNumber);
    void fetchCustomerDetails(String token);
}
