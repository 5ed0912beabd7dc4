package com.belribex.member.presenter;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.belribex.member.base.BasePresenter;
import com.belribex.member.view.OpenIdFinishLoginView;

/**
 * Receives the Facebook login result and reads the member's Facebook profile.
 */
public interface FacebookLoginPresenter extends BasePresenter<OpenIdFinishLoginView>, FacebookCallback<LoginResult> {

    void readFacebookProfile();

    void disconnectFromFacebook();
}
