/*
 * Contract for fetching loyalty awards and redemptions by token.
 */
package com.belribex.member.interactor;

public interface LoyaltyAwardInteractor {

    void fetchAwardAndRademption(String accessToken);
}
