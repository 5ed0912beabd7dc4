/*
 * Acts as the Facebook login callback. On success it keeps the access token and sends an
 * asynchronous Graph "me" request for id, email and names, then passes them to the view. A cancel
 * closes the view. A login error shows the retry dialog with false, a failed profile read shows it
 * with true.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.view.OpenIdFinishLoginView;

import org.json.JSONObject;

/**
 * On a Facebook login it reads the profile (id, email, first and last name) and hands it to the
 * view's doAxxessLogin with the access token.
 */
public class FacebookLoginPresenterImpl extends BasePresenterImpl<OpenIdFinishLoginView> implements FacebookLoginPresenter {

    private static final String TAG = FacebookLoginPresenterImpl.class.getSimpleName();
    /**
     * Set in onSuccess and read by readFacebookProfile and its callback, so readFacebookProfile
     * needs a successful login first.
     */
    private AccessToken accessToken;

    public FacebookLoginPresenterImpl(Context context, OpenIdFinishLoginView view) {
        super(context);
        attachView(view);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        accessToken = loginResult.getAccessToken();
        readFacebookProfile();
    }

    @Override
    public void onCancel() {
        checkViewAttached();
        getView().finish();
    }

    @Override
    public void onError(FacebookException error) {
        checkViewAttached();
        getView().showFacebookRetryDialog(false);
    }

    @Override
    public void readFacebookProfile() {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject profile, GraphResponse response) {
                checkViewAttached();
                if (profile == null || response.getError() != null) {
                    getView().showFacebookRetryDialog(true);
                    return;
                }
                // Order of OpenIdFinishLoginView.doAxxessLogin: username, password, first name,
                // last name, email.
                getView().doAxxessLogin(profile.optString("id"), accessToken.getToken(),
                        profile.optString("first_name"), profile.optString("last_name"),
                        profile.optString("email"));
            }
        });
        Bundle parameters = new Bundle();
        // The fields parameter limits the response to these four values. onCompleted reads them
        // with optString, so a missing one does not throw.
        parameters.putString("fields", "id,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void disconnectFromFacebook() {
        // Clears the SDK's login state so the next Facebook login starts again from the start.
        LoginManager.getInstance().logOut();
    }
}
