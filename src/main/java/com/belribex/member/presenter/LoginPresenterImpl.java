/*
 * Drives the login screen by starting the create-account, password reset, explore, OpenID finish
 * and welcome activities, keeping tokens between launches, and reporting errors to the LoginView.
 * signIn only records the entered username and password. A later onSignInSuccessful saves the
 * customer's tokens plus that username and opens the welcome screen. silentSignIn and
 * isSilentLoginAvailable read the same preference file back, and silentSignIn rebuilds a
 * token-only Customer on the application singleton.
 */
package com.belribex.member.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Customer;
import com.belribex.member.view.LoginView;
import com.belribex.member.view.activity.CreateAccountActivity;
import com.belribex.member.view.activity.ExploreActivity;
import com.belribex.member.view.activity.OpenIdLoginFinishActivity;
import com.belribex.member.view.activity.ResetPasswordActivity;
import com.belribex.member.view.activity.WelcomeActivity;

/**
 * Handles login navigation. Tokens and username are kept Base64-encoded in the
 * "com.belribex.member" preferences.
 */
public class LoginPresenterImpl extends BasePresenterImpl<LoginView> implements LoginPresenter {
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();
    private Activity mContext;
    /**
     * Set by signIn. The username is written to preferences on success, so signIn must run before
     * onSignInSuccessful, or encoding the null username throws a NullPointerException. The
     * password stays in memory only, and its preference key is removed on save.
     */
    private String enteredUserName;
    private String enteredPassword;


    public LoginPresenterImpl(Activity context) {
        super(context);
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * The Facebook route starts OpenIdLoginFinishActivity from the login activity rather than
     * signing in here.
     */
    @Override
    public void loginWithFacebook() {
        Intent intentToOpenIdLoginFinish = new Intent(mContext, OpenIdLoginFinishActivity.class);
        mContext.startActivity(intentToOpenIdLoginFinish);
    }

    @Override
    public void navigateToCreateAccountScreen() {
        Intent intentToCreateAccount = new Intent(mContext, CreateAccountActivity.class);
        mContext.startActivity(intentToCreateAccount);
    }

    /**
     * Copies any stored tokens into the application's current customer and returns true in every
     * case. Callers that need to know whether tokens exist should ask isSilentLoginAvailable
     * first.
     */
    @Override
    public boolean silentSignIn() {
        restoreUserCredentials();
        return true;
    }

    @Override
    public void signIn(String username, String password) {
        enteredUserName = username;
        enteredPassword = password;
    }

    /**
     * Tokens are persisted before navigating, so the welcome screen and later silent sign-ins read
     * them from preferences.
     */
    @Override
    public void onSignInSuccessful(Customer customer) {
        saveUserCredentials(customer.getAccessToken(), customer.getRefreshToken());
        navigateToWelcomeScreen();
    }

    @Override
    public void onCustomerDetailsFetchedSuccessfully() {
        navigateToWelcomeScreen();
    }

    @Override
    public void navigateToResetPasswordScreen() {
        Intent intentToResetPassword = new Intent(mContext, ResetPasswordActivity.class);
        mContext.startActivity(intentToResetPassword);
    }

    @Override
    public void navigateToExploreScreen() {
        Intent intentToExplore = new Intent(mContext, ExploreActivity.class);
        mContext.startActivity(intentToExplore);
    }

    @Override
    public void onError(int errorMessageId) {
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessageId);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }


    /**
     * Checks only the stored, still-encoded strings. It returns true only when both token keys
     * exist and are non-empty per Is.empty, without decoding them.
     */
    @Override
    public boolean isSilentLoginAvailable() {

        SharedPreferences sharedPref = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        boolean silentLoginAvailable;
        if (sharedPref != null) {
            String accesToken = sharedPref.getString("prefs_access_token", "");
            String refreshToken = sharedPref.getString("prefs_refresh_token", "");
            boolean isValidAccessToken = !Is.empty(accesToken);
            boolean isValidRefreshToken = !Is.empty(refreshToken);
            if (isValidAccessToken && isValidRefreshToken) {
                silentLoginAvailable = true;
            } else {
                silentLoginAvailable = false;
            }
        } else {
            silentLoginAvailable = false;
        }

        return silentLoginAvailable;
    }


    /**
     * NEW_TASK together with CLEAR_TASK discards the current task, including the login activity,
     * so Back from the welcome screen does not return to login.
     */
    private void navigateToWelcomeScreen() {
        Intent intentToWelcome = new Intent(mContext, WelcomeActivity.class);
        intentToWelcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intentToWelcome);
    }

    /**
     * Each value is written Base64.DEFAULT-encoded, so "abc" becomes "YWJj" plus a trailing line
     * break. Any stored password entry is dropped, and the write is saved asynchronously with
     * apply().
     */
    private void saveUserCredentials(String accessToken, String refreshToken) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("prefs_access_token", encodeString(accessToken));
        editor.putString("prefs_refresh_token", encodeString(refreshToken));
        editor.putString("prefs_entered_username", encodeString(enteredUserName));
        editor.remove("prefs_entered_password");
        editor.apply();
    }

    /**
     * The rebuilt Customer gets null as its first constructor argument plus the two decoded
     * tokens, and replaces the application's current customer.
     */
    private void restoreUserCredentials() {
        SharedPreferences sharedPref = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);

        String accessToken = decodeString(sharedPref.getString("prefs_access_token", ""));
        String refreshToken = decodeString(sharedPref.getString("prefs_refresh_token", ""));

        Customer currentUser = new Customer(null, accessToken, refreshToken);
        AxxessApplication.getInstance().setCurrentCustomer(currentUser);
    }


    /**
     * encodeString and decodeString both use the platform default charset, through getBytes and
     * new String, so values round-trip on the same device.
     */
    private String encodeString(String source) {
        return Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
    }

    private String decodeString(String source) {
        byte[] data = android.util.Base64.decode(source, android.util.Base64.DEFAULT);
        return new String(data);
    }
}
