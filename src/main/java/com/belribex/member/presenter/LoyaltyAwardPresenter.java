/*
 * Contract for the loyalty awards screen: start a fetch, receive the LoyaltyAwardResponse or an
 * error message, and navigate to login.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.LoyaltyAwardResponse;
import com.belribex.member.view.LoyaltyAwardView;

public interface LoyaltyAwardPresenter extends BasePresenter<LoyaltyAwardView> {

    void navigateToLoginScreen();

    void fetchLoyaltyAwards();

    void onLoyaltyAwardsFetchedSuccessfully(LoyaltyAwardResponse loyaltyAwardResponse);

    void onError(String errorMessage);

}
