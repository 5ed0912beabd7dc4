/*
 * Contract for the terms-agreement step of sign-up. The view asks for registration, and the
 * interactor answers through the callbacks: first registration success, then the silent sign-in,
 * or an error at either stage.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.CreateAccountAgreeView;

public interface CreateAccountAgreePresenter extends BasePresenter<CreateAccountAgreeView> {

    /**
     * Registers the customer, then signs in with the new email and password.
     */
    void registerNewCustomer(CustomerDetails customerDetails, String password, String rePassword);

    void navigateToTermsOfUseScreen();

    void onCustomerRegisteredSuccessfully(Customer customer);

    void onSilentSignInSuccessful(Customer customer);

    void onError(String errorMessage);
}
