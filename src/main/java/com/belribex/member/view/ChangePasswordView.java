/*
 * BaseView extension that reports a field error by ChangePasswordWidgetType and message resource
 * id, and can disable, enable and clear its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.ChangePasswordWidgetType;

public interface ChangePasswordView extends BaseView {

    void setWidgetError(ChangePasswordWidgetType widgetType, int messageResourceId, Object... args);

    void disableViews();

    void enableViews();

    void clearViews();

}
