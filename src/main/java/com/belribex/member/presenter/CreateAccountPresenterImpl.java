/*
 * Validates the sign-up form and forwards the details and both passwords as intent extras to the
 * agreement screen, where registration actually happens. validateProfileData clears earlier
 * errors, stops at the first failing check and marks only that widget, or shows a snackbar when no
 * market is set. validatePassword does not clear earlier errors itself. createAccount runs no
 * checks of its own; it only builds and starts the intent.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.ProfileWidgetType;
import com.belribex.member.view.CreateAccountView;
import com.belribex.member.view.activity.CreateAccountAgreeActivity;

/**
 * Checks the new account form and passes it to CreateAccountAgreeActivity, whose presenter
 * registers the member and signs in. Nothing here starts a CreateAccountInteractor, so its
 * success callbacks have nothing to do.
 */
public class CreateAccountPresenterImpl extends BasePresenterImpl<CreateAccountView> implements CreateAccountPresenter {

    private static final String TAG = CreateAccountPresenterImpl.class.getSimpleName();
    private Context mContext;

    public CreateAccountPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean validateProfileData(CustomerDetails customerDetails) {
        checkViewAttached();
        // Cleared first so that only the field failing this pass shows an error.
        getView().clearErrors();

        String email = customerDetails.getEmail();
        if (Is.empty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getView().setWidgetError(ProfileWidgetType.EMAIL, R.string.err_invalid_email);
            return false;
        }
        // The email is non-null here because it just matched the address pattern, so a null
        // repeated email simply fails as a mismatch.
        if (!email.equals(customerDetails.getRepeatedEmail())) {
            getView().setWidgetError(ProfileWidgetType.REPEAT_EMAIL, R.string.err_emails_dont_match);
            return false;
        }
        if (Is.empty(customerDetails.getFirstName().trim())) {
            getView().setWidgetError(ProfileWidgetType.FIRST_NAME, R.string.err_required_first_name);
            return false;
        }
        if (Is.empty(customerDetails.getLastName().trim())) {
            getView().setWidgetError(ProfileWidgetType.LAST_NAME, R.string.err_required_last_name);
            return false;
        }
        // The form sends MM/yyyy as yyyy-MM-01, and an unreadable date as 0000-00-01.
        String[] birthDate = customerDetails.getBirthdate().split("-");
        // Example: "1990-13-01" splits into 1990, 13 and 01, and month 13 fails the range check;
        // "0000-00-01" fails on the zero year.
        int month = Integer.parseInt(birthDate[1]);
        if (Integer.parseInt(birthDate[0]) == 0 || month < 1 || month > 12) {
            getView().setWidgetError(ProfileWidgetType.BIRTHDATE, R.string.err_invalid_birth_date);
            return false;
        }
        // No view carries the MARKET tag, so the market error is shown on its own.
        if (customerDetails.getActiveMarket() == null) {
            getView().showSnackbarMessage(R.string.err_invalid_market);
            return false;
        }
        return true;
    }

    @Override
    public boolean validatePassword(String password, String rePassword) {
        checkViewAttached();
        // Length is the only strength rule: "abcde" (5) fails and "abcdef" (6) passes. The match
        // with the repeat is checked only after that.
        if (password.length() < 6) {
            getView().setWidgetError(ProfileWidgetType.PASSWORD, R.string.err_invalid_password);
            return false;
        }
        if (!password.equals(rePassword)) {
            getView().setWidgetError(ProfileWidgetType.RE_PASSWORD, R.string.err_password_not_match);
            return false;
        }
        return true;
    }

    @Override
    public void createAccount(CustomerDetails customerDetails, String password, String rePassword) {
        Intent intent = new Intent(mContext, CreateAccountAgreeActivity.class);
        // The details travel as an extra, so CustomerDetails has to be a type an Intent can carry,
        // Serializable or Parcelable.
        intent.putExtra("customer_details", customerDetails);
        intent.putExtra("password", password);
        intent.putExtra("re_password", rePassword);
        mContext.startActivity(intent);
    }

    @Override
    public void onCustomerRegisteredSuccessfully(Customer customer) {
    }

    @Override
    public void onSilentSignInSuccessful(Customer customer) {
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }
}
