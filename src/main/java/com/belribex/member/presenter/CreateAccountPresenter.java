package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.CreateAccountView;

public interface CreateAccountPresenter extends BasePresenter<CreateAccountView> {

    /**
     * Marks the first field that fails and returns false.
     */
    boolean validateProfileData(CustomerDetails customerDetails);

    boolean validatePassword(String password, String rePassword);

    /**
     * Hands the form on to the terms step, which registers the customer.
     */
    void createAccount(CustomerDetails customerDetails, String password, String rePassword);

    void onCustomerRegisteredSuccessfully(Customer customer);

    void onSilentSignInSuccessful(Customer customer);

    void onError(String errorMessage);
}
