/*
 * Contract for the membership cards screen: fetching cards and customer details with success
 * callbacks, starting subscription, QR scanning and card activation from product info and an
 * activation code, adding a card by code, and reporting errors.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Membership;
import com.belribex.member.model.ProductInfo;
import com.belribex.member.view.MembershipCardsView;

import java.util.List;

public interface MembershipCardsPresenter extends BasePresenter<MembershipCardsView> {

    void fetchMembershipCards();

    void onMembershipCardsFetchedSuccessfully(List<Membership> details);

    void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails);

    void onSubscribeClicked();

    void showActivateCardScreen(ProductInfo productInfo, String activationCode);

    void navigateToSubscribe();

    void navigateToScanQrScreen();

    void addNewCard(String cardCode);

    void onError(int errorMessageId);

    void onError(String errorMessage);

}
