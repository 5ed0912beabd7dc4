/*
 * Declares the steps for adding a membership card. addNewCard starts the request, and the outcome
 * arrives through onNewCardAddedSuccessfully or onNewCardError. A successful add leads on to
 * onCustomerDetailsFetchedSuccessfully, and the navigate methods open the scan, shop and welcome
 * screens.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.view.AddMembershipView;

public interface AddMembershipPresenter extends BasePresenter<AddMembershipView> {

    void addNewCard(String cardNumber);

    void onNewCardAddedSuccessfully(MembershipCardsResponse membershipCardsResponse);

    /**
     * The model is the server's error body, read into MembershipCardsResponse.
     */
    void onNewCardError(MembershipCardsResponse errorMessageModel);

    void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails);

    void navigateToScanQrScreen();

    void navigateToShopScreen();

    void navigateToWelcomeScreen();

}
