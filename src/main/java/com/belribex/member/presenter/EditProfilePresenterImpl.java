/*
 * Checks the edited email, then sends the details with the current access token through the
 * interactor, which answers with onUpdateProfileDetailsSuccessful or onError. On success the
 * returned details replace the cached ones on the application's current customer and the screen
 * closes.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.util.Patterns;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.EditProfileInteractor;
import com.belribex.member.interactor.EditProfileInteractorImpl;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.ProfileWidgetType;
import com.belribex.member.view.EditProfileView;

public class EditProfilePresenterImpl extends BasePresenterImpl<EditProfileView> implements EditProfilePresenter {
    private static final String TAG = EditProfilePresenterImpl.class.getSimpleName();
    private EditProfileInteractor interactor;

    public EditProfilePresenterImpl(Context context) {
        super(context);
        interactor = new EditProfileInteractorImpl(this);
    }

    @Override
    public void updateProfileDetails(CustomerDetails customerDetails) {
        checkViewAttached();
        // Errors from a previous attempt are cleared before the new check.
        getView().clearErrors();

        // The names are checked by the screen before this is called.
        String email = customerDetails.getEmail();
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getView().setWidgetError(ProfileWidgetType.EMAIL, R.string.err_invalid_email);
            return;
        }

        // The form is locked only after validation passes, so a rejected email leaves it editable.
        getView().showProgressBar();
        getView().disableViews();
        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.updateProfileDetails(token, customerDetails);
    }

    @Override
    public void onUpdateProfileDetailsSuccessful(CustomerDetails customerDetails) {
        // The details the server returns replace the member's, with the market object resolved
        // from the market name.
        if (customerDetails != null) {
            customerDetails.setActiveMarket();
            AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
        }
        // The cached details are updated even if the screen detached meanwhile; only the UI steps
        // need a view.
        if (isViewAttached()) {
            getView().hideProgressBar();
            getView().enableViews();
            getView().finish();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Errors that arrive after the screen has detached are dropped.
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }
}
