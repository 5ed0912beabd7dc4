/*
 * BaseView extension that returns profile data as a CustomerDetails and shows or clears field
 * errors keyed by ProfileWidgetType.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.ProfileWidgetType;

public interface EditProfileView extends BaseView {

    CustomerDetails extractProfileData();

    void setWidgetError(ProfileWidgetType widgetType, int messageResourceId, Object... args);

    void clearErrors();

    /**
     * These calls disable and re-enable the views.
     */
    void disableViews();

    void enableViews();

}
