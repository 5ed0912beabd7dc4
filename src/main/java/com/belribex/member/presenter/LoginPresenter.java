/*
 * Declares what the login screen's presenter offers the LoginView: password, silent and Facebook
 * sign-in, navigation to account creation, password reset and explore, success callbacks, error
 * reporting, and a check for stored tokens.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Customer;
import com.belribex.member.view.LoginView;

public interface LoginPresenter extends BasePresenter<LoginView> {


    void loginWithFacebook();

    void navigateToCreateAccountScreen();

    boolean silentSignIn();

    void signIn(String userName, String password);

    void onSignInSuccessful(Customer customer);

    void onCustomerDetailsFetchedSuccessfully();

    void navigateToResetPasswordScreen();

    void navigateToExploreScreen();

    void onError(int errorMessageId);

    void onError(String errorMessage);

    Context getContext();

    boolean isSilentLoginAvailable();
}
