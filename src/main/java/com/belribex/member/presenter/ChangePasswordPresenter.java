package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.ChangePasswordResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.view.ChangePasswordView;

public interface ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    /**
     * Checks the three fields, then sends the change with the customer's access token.
     */
    void changePassword(Customer customer, String oldPassword, String newPassword, String rePassword);

    void onPasswordChangedSuccessfully(ChangePasswordResponse changePasswordResponse);

    void onError(String errorMessage);
}
