/*
 * BaseView extension that shows market and retry dialogs and messages or toasts by string
 * resource, and starts a login from supplied credentials.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface OpenIdFinishLoginView extends BaseView {

    void showMarketsDialog();

    void showFacebookRetryDialog(boolean isAxxessNeeded);

    void doAxxessLogin(String username, String password, String firstName, String lastName, String email);

    void showMessage(int messageRes);

    @Override
    void finish();

    void showToast(int messageRes);

}
