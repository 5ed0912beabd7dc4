/*
 * Runs the checks on the old, new and repeated password in order. If all pass, it blocks the view
 * and hands the customer's token and all three fields to the interactor. The interactor is
 * constructed with this presenter and reports back through onPasswordChangedSuccessfully or
 * onError. Both callbacks hide the progress bar and re-enable the view, but only success clears
 * the fields.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.ChangePasswordInteractor;
import com.belribex.member.interactor.ChangePasswordInteractorImpl;
import com.belribex.member.model.ChangePasswordResponse;
import com.belribex.member.model.ChangePasswordWidgetType;
import com.belribex.member.model.Customer;
import com.belribex.member.view.ChangePasswordView;

/**
 * Validates the old, new and repeated password and sends the change to the server.
 */
public class ChangePasswordPresenterImpl extends BasePresenterImpl<ChangePasswordView> implements ChangePasswordPresenter {

    private static final String TAG = ChangePasswordPresenterImpl.class.getSimpleName();
    private ChangePasswordInteractor interactor;

    public ChangePasswordPresenterImpl(Context context) {
        super(context);
        interactor = new ChangePasswordInteractorImpl(this);
    }

    @Override
    public void changePassword(Customer customer, String oldPassword, String newPassword, String rePassword) {
        checkViewAttached();

        // Only the first failing field is marked. The length rule is the one the sign-in form
        // uses: at least 6 characters.
        if (Is.empty(oldPassword)) {
            getView().setWidgetError(ChangePasswordWidgetType.OLD_PASSWORD, R.string.err_invalid_current_password);
            return;
        }
        // Example: "abc12" has length 5 and is rejected; "abc123" has length 6 and moves on to the
        // match check.
        if (newPassword.length() < 6) {
            getView().setWidgetError(ChangePasswordWidgetType.NEW_PASSWORD, R.string.err_invalid_password);
            return;
        }
        // equals is case-sensitive, so "Secret1" and "secret1" count as different and the repeat
        // field is marked.
        if (!newPassword.equals(rePassword)) {
            getView().setWidgetError(ChangePasswordWidgetType.RE_PASSWORD, R.string.err_password_not_match);
            return;
        }

        getView().disableViews();
        getView().showProgressBar();
        // rePassword is sent as well, though by this point it equals newPassword.
        interactor.changePassword(customer.getAccessToken(), oldPassword, newPassword, rePassword);
    }

    @Override
    public void onPasswordChangedSuccessfully(ChangePasswordResponse changePasswordResponse) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        // Clearing happens only here; onError leaves the typed values in place.
        getView().clearViews();
        getView().showSnackbarMessage(R.string.change_password_success);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        // The interactor's text is shown as given, with no fallback string.
        getView().showErrorMessage(errorMessage);
    }
}
