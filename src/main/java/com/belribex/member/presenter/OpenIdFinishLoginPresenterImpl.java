/*
 * Completes a Facebook sign-in. doAxxessLogin remembers its five arguments, shows progress and
 * asks the interactor to register; the interactor answers through onCustomerRegisteredSuccessfully
 * or onError. On success the customer becomes the application's current customer, its tokens go
 * into shared preferences, and the welcome screen starts on a cleared task. On failure the view
 * shows the message, and retry can resend the remembered arguments.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.OpenIdFinishLoginInteractor;
import com.belribex.member.interactor.OpenIdFinishLoginInteractorImpl;
import com.belribex.member.model.Customer;
import com.belribex.member.view.OpenIdFinishLoginView;
import com.belribex.member.view.activity.WelcomeActivity;

/**
 * Turns a Facebook profile into a member through register/openid, keeps the tokens and opens the
 * welcome screen.
 */
public class OpenIdFinishLoginPresenterImpl extends BasePresenterImpl<OpenIdFinishLoginView> implements OpenIdFinishLoginPresenter {

    private static final String TAG = OpenIdFinishLoginPresenterImpl.class.getSimpleName();
    private OpenIdFinishLoginInteractor interactor;
    private Context mContext;
    /**
     * Holds the last doAxxessLogin arguments in parameter order: id, token, first name, last name,
     * email. It is null until the first call, so retry does nothing before then.
     */
    private String[] lastLogin;

    public OpenIdFinishLoginPresenterImpl(Context context) {
        super(context);
        mContext = context;
        interactor = new OpenIdFinishLoginInteractorImpl(this);
    }

    @Override
    public void doAxxessLogin(String facebookId, String facebookToken, String firstName, String lastName, String email) {
        checkViewAttached();
        // The arguments are saved before the request is sent, so a failed attempt can still be
        // retried.
        lastLogin = new String[]{facebookId, facebookToken, firstName, lastName, email};
        getView().showProgressBar();
        // The interactor takes the fields in a different order (id, email, names, token), so they
        // are rearranged here.
        interactor.registerWithFacebook(facebookId, email, firstName, lastName, facebookToken);
    }

    @Override
    public void retry() {
        if (lastLogin != null) {
            doAxxessLogin(lastLogin[0], lastLogin[1], lastLogin[2], lastLogin[3], lastLogin[4]);
        }
    }

    @Override
    public void onCustomerRegisteredSuccessfully(Customer customer) {
        // A null check is used instead of requiring the view, so the sign-in still completes when
        // the screen is gone.
        if (getView() != null) {
            getView().hideProgressBar();
        }
        customer.getDetails().setActiveMarket();
        AxxessApplication.getInstance().setCurrentCustomer(customer);

        // Kept Base64-encoded where LoginPresenterImpl looks for a silent sign-in.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit();
        // Base64.DEFAULT wraps lines and ends with a newline, so readers must decode the value
        // rather than compare it as a string.
        editor.putString("prefs_access_token", Base64.encodeToString(customer.getAccessToken().getBytes(), Base64.DEFAULT));
        editor.putString("prefs_refresh_token", Base64.encodeToString(customer.getRefreshToken().getBytes(), Base64.DEFAULT));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();

        // The context is the application's, so the welcome screen needs a task of its own.
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. It removes the
        // sign-in screens, so Back from the welcome screen does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        if (getView() != null) {
            getView().finish();
        }
    }

    @Override
    public void onError(int errorMessageId) {
        // With no view there is nowhere to show the error, so it is dropped.
        if (getView() == null) {
            return;
        }
        getView().hideProgressBar();
        getView().showMessage(errorMessageId);
    }
}
