package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Customer;
import com.belribex.member.view.OpenIdFinishLoginView;

public interface OpenIdFinishLoginPresenter extends BasePresenter<OpenIdFinishLoginView> {

    /**
     * Registers or signs in the Facebook user. The arguments come in the order of
     * OpenIdFinishLoginView.doAxxessLogin: its username is the Facebook id, its password the
     * Facebook access token.
     */
    void doAxxessLogin(String facebookId, String facebookToken, String firstName, String lastName, String email);

    /**
     * Sends the last doAxxessLogin again.
     */
    void retry();

    void onCustomerRegisteredSuccessfully(Customer customer);

    void onError(int errorMessageId);
}
