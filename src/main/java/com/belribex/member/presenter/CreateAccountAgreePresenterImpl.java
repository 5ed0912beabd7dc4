/*
 * Drives the last sign-up step. registerNewCustomer locks the form, keeps the email and password,
 * and asks the interactor to register. The interactor then calls onCustomerRegisteredSuccessfully,
 * which starts a silent login with those kept credentials. onSilentSignInSuccessful sets up the
 * session and opens the membership screen. A failure at either stage lands in onError, which
 * unlocks the form. The kept email and password are the only state shared between these calls, so
 * registerNewCustomer has to run before the registration callback.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.CreateAccountAgreeInteractor;
import com.belribex.member.interactor.CreateAccountAgreeInteractorImpl;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.CreateAccountAgreeView;
import com.belribex.member.view.activity.TermsOfUseActivity;
import com.belribex.member.view.activity.AddMembershipActivity;

/**
 * Registers the new customer once the terms are agreed, signs in with the new credentials and
 * offers to add a membership card (AddMembershipActivity), which goes on to the welcome screen.
 */
public class CreateAccountAgreePresenterImpl extends BasePresenterImpl<CreateAccountAgreeView> implements CreateAccountAgreePresenter {

    private static final String TAG = CreateAccountAgreePresenterImpl.class.getSimpleName();
    /**
     * Built with this presenter, so the interactor's results come back through the callbacks
     * below.
     */
    private CreateAccountAgreeInteractor interactor;
    private Context mContext;
    /**
     * Set in registerNewCustomer and read in onCustomerRegisteredSuccessfully; null until a
     * registration has been started.
     */
    private String enteredEmail;
    private String enteredPassword;

    public CreateAccountAgreePresenterImpl(Context context) {
        super(context);
        mContext = context;
        interactor = new CreateAccountAgreeInteractorImpl(this);
    }

    @Override
    public void registerNewCustomer(CustomerDetails customerDetails, String password, String rePassword) {
        checkViewAttached();
        getView().disableViews();
        getView().showProgressBar();
        enteredEmail = customerDetails.getEmail();
        enteredPassword = password;
        interactor.registerStandard(customerDetails, password, rePassword);
    }

    @Override
    public void navigateToTermsOfUseScreen() {
        Intent intent = new Intent(mContext, TermsOfUseActivity.class);
        // With this extra the terms screen shows Accept and Decline, and either one comes back here.
        intent.putExtra("show_controls", true);
        mContext.startActivity(intent);
    }

    @Override
    public void onCustomerRegisteredSuccessfully(Customer customer) {
        // The customer returned by registration is not used here. The sign-in uses the credentials
        // captured earlier, and its result arrives in onSilentSignInSuccessful or onError.
        interactor.silentLogin(enteredEmail, enteredPassword);
    }

    @Override
    public void onSilentSignInSuccessful(Customer customer) {
        checkViewAttached();
        getView().hideProgressBar();
        // The market is resolved before the customer becomes the application's current customer,
        // so screens that read it later find it set.
        customer.getDetails().setActiveMarket();
        AxxessApplication.getInstance().setCurrentCustomer(customer);
        saveTokens(customer.getAccessToken(), customer.getRefreshToken());

        Intent intent = new Intent(mContext, AddMembershipActivity.class);
        // Clearing the task removes the sign-up screens from the back stack, so Back from the
        // membership screen does not return to the form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        // Undoes the locking done in registerNewCustomer so the member can correct the form and
        // retry.
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }

    /**
     * Stores the tokens Base64-encoded where LoginPresenterImpl looks for a silent sign-in.
     */
    private void saveTokens(String accessToken, String refreshToken) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit();
        editor.putString("prefs_access_token", Base64.encodeToString(accessToken.getBytes(), Base64.DEFAULT));
        editor.putString("prefs_refresh_token", Base64.encodeToString(refreshToken.getBytes(), Base64.DEFAULT));
        // apply makes the values visible to readers of the same preferences at once and writes
        // them to disk in the background.
        editor.apply();
    }
}
