/*
 * Contract for switching the customer's active market with an auth token.
 */
package com.belribex.member.interactor;

import com.belribex.member.model.ActiveMarket;

public interface ChangeMarketInteractor {
    void changeMarket(String token, ActiveMarket market);
}
