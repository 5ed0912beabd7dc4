/*
 * BaseView extension that reports a field error by MembershipCardsWidgetType and message resource
 * id, and can disable and re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.MembershipCardsWidgetType;

public interface AddMembershipView extends BaseView {

    void setWidgetError(MembershipCardsWidgetType widgetType, int messageResourceId, Object... args);

    void disableViews();

    void enableViews();

}
