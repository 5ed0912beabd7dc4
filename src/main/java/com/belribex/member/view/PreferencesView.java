/*
 * BaseView extension adding clear, disable and enable calls for its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface PreferencesView extends BaseView {

    void clearViews();

    void disableViews();

    void enableViews();

}
