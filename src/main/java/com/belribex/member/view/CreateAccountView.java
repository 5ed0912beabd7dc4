/*
 * BaseView extension that returns its profile data as a CustomerDetails and reports field errors
 * by ProfileWidgetType.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.ProfileWidgetType;

public interface CreateAccountView extends BaseView {

    CustomerDetails extractProfileData();

    void setWidgetError(ProfileWidgetType widgetType, int messageResourceId, Object... args);

    /**
     * Clearing errors is a separate call from clearing or toggling the views.
     */
    void clearErrors();

    void clearViews();

    void disableViews();

    void enableViews();

}
