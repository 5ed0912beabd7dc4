/*
 * Declares the reset request for an email and its two callbacks, one for success and one carrying
 * an error string resource.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.view.ResetPasswordView;

public interface ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    void resetPassword(String email);

    void onPasswordResetSuccessfully();

    void onError(int errorMessageId);
}
