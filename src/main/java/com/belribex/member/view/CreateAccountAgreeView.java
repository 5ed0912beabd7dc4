/*
 * BaseView extension adding only two calls, which disable and re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface CreateAccountAgreeView extends BaseView {

    void disableViews();

    void enableViews();

}
