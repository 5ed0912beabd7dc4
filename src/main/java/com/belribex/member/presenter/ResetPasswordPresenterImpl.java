/*
 * resetPassword locks the form and shows progress, then passes the email to the interactor. The
 * interactor calls back onPasswordResetSuccessfully or onError on this presenter. Both callbacks
 * hide progress and unlock the form. Success also clears the form before switching panels; an
 * error keeps the entered email and shows the message.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.ResetPasswordInteractor;
import com.belribex.member.interactor.ResetPasswordInteractorImpl;
import com.belribex.member.view.ResetPasswordView;

/**
 * Sends the reset request for an email and switches the screen to its success panel.
 */
public class ResetPasswordPresenterImpl extends BasePresenterImpl<ResetPasswordView> implements ResetPasswordPresenter {

    private static final String TAG = ResetPasswordPresenterImpl.class.getSimpleName();
    private ResetPasswordInteractor interactor;

    public ResetPasswordPresenterImpl(Context context) {
        super(context);
        interactor = new ResetPasswordInteractorImpl(this);
    }

    @Override
    public void resetPassword(String email) {
        checkViewAttached();
        // The inputs stay disabled while the request is pending, so the email cannot be sent
        // twice. Each callback re-enables them.
        getView().disableViews();
        getView().showProgressBar();
        interactor.resetPassword(email);
    }

    @Override
    public void onPasswordResetSuccessfully() {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        getView().clearViews();
        getView().onResetSuccess();
    }

    @Override
    public void onError(int errorMessageId) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessageId);
    }
}
