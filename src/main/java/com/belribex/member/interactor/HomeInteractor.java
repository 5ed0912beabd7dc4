/*
 * Contract for loading customer details and signing out by token.
 */
package com.belribex.member.interactor;

public interface HomeInteractor {
    void fetchCustomerDetails(String accessToken);

    void singOut(String accessToken);
}
