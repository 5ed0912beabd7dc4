/*
 * Runs the sign-in screen: it observes the LoginViewModel's live data and hands each outcome to
 * the LoginPresenter, which also reports whether stored tokens exist. At start it copies any offer
 * ids from a notification, fills in the last username, reports the device and asks for the
 * markets. With stored tokens the form is disabled, and the market answer, through showAllMarkets,
 * starts a silent sign-in that fetches the customer's details. Without them, a click on sign-in
 * validates the form and sends the credentials. Each remaining button passes straight to a
 * presenter call.
 */
package com.belribex.member.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalvelix.util.Gui;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.ActiveMarketsResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.LoginFormState;
import com.belribex.member.presenter.LoginPresenter;
import com.belribex.member.presenter.LoginPresenterImpl;
import com.belribex.member.view.LoginView;
import com.belribex.member.viewmodel.LoginViewModel;

import java.util.List;

/**
 * The launcher. It reports the device, loads the markets and then either signs in silently with
 * the stored tokens or waits for the sign-in form.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText inputEmail;
    private EditText inputPassword;
    private Button bSignIn;
    private Button bFacebook;
    private Button bCreateAccount;
    private Button bForgotPassword;
    private Button bExplore;

    private LoginPresenter presenter;
    private LoginViewModel loginViewModel;
    private boolean silentLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        inputEmail = findViewById(R.id.edit_text_email);
        inputPassword = findViewById(R.id.edit_text_password);
        bSignIn = findViewById(R.id.button_sign_in);
        bFacebook = findViewById(R.id.button_facebook);
        bCreateAccount = findViewById(R.id.button_create_account);
        bForgotPassword = findViewById(R.id.button_forgot_password);
        bExplore = findViewById(R.id.button_explore);

        // Runs on every create, so a notification's ids overwrite any earlier pair in the default
        // preferences.
        storeNotificationExtras();

        presenter = new LoginPresenterImpl(this);
        // Paired with detachView in onDestroy, so the presenter holds this activity only while it
        // lives.
        presenter.attachView(this);
        // The view model is scoped to this activity and outlives a configuration change, so the
        // observers below see its latest values again.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        // The username of the last sign-in is kept Base64-encoded by LoginPresenterImpl.
        String storedUsername = getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE)
                .getString("prefs_entered_username", "");
        // With nothing stored, the default empty text decodes to an empty field.
        inputEmail.setText(new String(Base64.decode(storedUsername, Base64.DEFAULT)));

        loginViewModel.ifMustShowProgress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgress) {
                // A null value is skipped; false both ends the connecting state and hides the
                // progress bar.
                if (showProgress != null) {
                    if (showProgress) showProgressBar();
                    else {
                        hideConnecting();
                        hideProgressBar();
                    }
                }
            }
        });

        loginViewModel.getLoginFormState().observe(this, new Observer<LoginFormState>() {
            @Override
            public void onChanged(LoginFormState loginFormState) {
                if (loginFormState == null) {
                    return;
                }
                // Errors arrive as string resource ids; only a field with a non-null id is given
                // an error here.
                if (loginFormState.getUsernameError() != null) {
                    inputEmail.setError(getString(loginFormState.getUsernameError()));
                }
                if (loginFormState.getPasswordError() != null) {
                    inputPassword.setError(getString(loginFormState.getPasswordError()));
                }
            }
        });

        loginViewModel.onMarketsFetchedSuccessful().observe(this, new Observer<ActiveMarketsResponse>() {
            @Override
            public void onChanged(ActiveMarketsResponse activeMarketsResponse) {
                // Progress is stopped before the markets are shown, so a silent sign-in started
                // from showAllMarkets can turn it on again.
                loginViewModel.setIfShowProgress(false);
                // LoginRepository has already cached the list on the application.
                showAllMarkets(AxxessApplication.getInstance().getActiveMarketList());
            }
        });

        loginViewModel.onSignInSuccessful().observe(this, new Observer<Customer>() {
            @Override
            public void onChanged(Customer customer) {
                loginViewModel.setIfShowProgress(false);
                // A failed sign-in comes back as a Customer that carries only the error message.
                if (customer.getErrorMessage() != null) {
                    presenter.onError(customer.getErrorMessage());
                    return;
                }
                // The market is set on the details before the customer is stored, so the stored
                // session already carries it.
                customer.getDetails().setActiveMarket();
                AxxessApplication.getInstance().setCurrentCustomer(customer);
                presenter.onSignInSuccessful(customer);
            }
        });

        loginViewModel.onCustomerDetailsFetchedSuccessfully().observe(this, new Observer<CustomerDetails>() {
            @Override
            public void onChanged(CustomerDetails customerDetails) {
                // Reached from the silent sign-in in showAllMarkets, whose request used the
                // current customer's access token.
                loginViewModel.setIfShowProgress(false);
                customerDetails.setActiveMarket();
                // The details are attached to the customer the application already holds, not to a
                // new one.
                AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
                presenter.onCustomerDetailsFetchedSuccessfully();
            }
        });

        bSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the username is trimmed; the password is sent exactly as typed.
                String username = Gui.getText(inputEmail).trim();
                String password = Gui.getText(inputPassword);
                // Validation posts the form state at once; nothing is sent while it is invalid.
                loginViewModel.loginDataChanged(username, password);
                LoginFormState loginFormState = loginViewModel.getLoginFormState().getValue();
                // A null form state counts as invalid, so nothing is sent.
                if (loginFormState != null && loginFormState.isDataValid()) {
                    // The form is locked before the requests go out, so another click cannot send
                    // the credentials twice.
                    disableViews();
                    // The presenter must know the username before onSignInSuccessful stores it.
                    presenter.signIn(username, password);
                    loginViewModel.signIn(username, password);
                }
            }
        });

        bFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginWithFacebook();
            }
        });

        bCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToCreateAccountScreen();
            }
        });

        bForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToResetPasswordScreen();
            }
        });

        bExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToExploreScreen();
            }
        });

        // The form stays disabled while the stored tokens are tried.
        silentLogin = presenter.isSilentLoginAvailable();
        // With stored tokens nothing is sent yet; the sign-in waits in showAllMarkets for the
        // market list.
        if (silentLogin) {
            disableViews();
        }

        // sendDeviceInfoToServer reads the device info that getDeviceInfo stores.
        getDeviceInfo();
        loginViewModel.sendDeviceInfoToServer();
        // Its answer reaches showAllMarkets through the markets observer above.
        loginViewModel.getAllMarkets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the presenter drops this activity once it is gone.
        presenter.detachView();
    }

    /**
     * The silent sign-in waits for the markets, because the member's market is looked up in
     * them.
     */
    @Override
    public void showAllMarkets(List<ActiveMarket> allMarkets) {
        // Without a pending silent sign-in, the market answer only ends the progress shown.
        if (silentLogin) {
            // Cleared first, so a later market answer does not start a second sign-in.
            silentLogin = false;
            presenter.silentSignIn();
            loginViewModel.setIfShowProgress(true);
            // Relies on the application already holding a current customer with an access token
            // when this runs.
            loginViewModel.fetchCustomerDetails(AxxessApplication.getInstance().getCurrentCustomer().getAccessToken());
        }
    }

    @Override
    public void disableViews() {
        // disableViews and enableViews touch the same seven controls; a new control must be added
        // to both.
        inputEmail.setEnabled(false);
        inputPassword.setEnabled(false);
        bSignIn.setEnabled(false);
        bFacebook.setEnabled(false);
        bCreateAccount.setEnabled(false);
        bForgotPassword.setEnabled(false);
        bExplore.setEnabled(false);
    }

    @Override
    public void enableViews() {
        inputEmail.setEnabled(true);
        inputPassword.setEnabled(true);
        bSignIn.setEnabled(true);
        bFacebook.setEnabled(true);
        bCreateAccount.setEnabled(true);
        bForgotPassword.setEnabled(true);
        bExplore.setEnabled(true);
    }

    /**
     * A push notification starts this screen with the offer to open; WelcomeActivity reads both
     * ids from the default preferences.
     */
    private void storeNotificationExtras() {
        Intent intent = getIntent();
        // Both ids must be present; with only one, nothing is stored, so the 0 defaults below
        // never apply.
        if (intent.hasExtra("selected_location") && intent.hasExtra("selected_offer_id")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putLong("selected_location", intent.getLongExtra("selected_location", 0));
            editor.putLong("selected_offer_id", intent.getLongExtra("selected_offer_id", 0));
            editor.apply();
        }
    }
}
