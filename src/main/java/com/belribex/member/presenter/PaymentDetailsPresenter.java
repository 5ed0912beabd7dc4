/*
 * Contract for the payment screen: validate card input and store it on the order, compute the
 * amount due, submit the order, react to the server's replies, and navigate onward afterwards.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.OrderResponse;
import com.belribex.member.view.PaymentDetailsView;

public interface PaymentDetailsPresenter extends BasePresenter<PaymentDetailsView> {

    /**
     * Returns false and stores nothing when validation fails.
     */
    boolean addOrderInfo(String creditCardHolderName, String cardNumber, String cvv, String expirationDate);
    double getCurrentOrderTotal();
    void createOrder();
    void onOrderCreatedSuccessfully(OrderResponse orderResponse);
    void onMarketChangedSuccessfully();
    void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails);
    void onError(int errorMessageResourceId);
    void onError(String errorMessage);
    /**
     * Reports the first invalid field to the view and returns whether all the fields passed.
     */
    boolean validateCreditCardData(String creditCardHolderName, String cardNumber, String cvv, String expirationDate);
    void navigateToHomeScreen();
    void navigateToSettingsScreen();
    void navigateToOrderHistoryScreen();

}
