/*
 * BaseView extension with a reset-success callback plus clear, disable and enable calls.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface ResetPasswordView extends BaseView {

    void onResetSuccess();

    void clearViews();

    void disableViews();

    void enableViews();

}
