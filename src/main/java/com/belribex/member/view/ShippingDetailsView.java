/*
 * BaseView extension that reports and clears field errors by ShippingDetailsWidgetType, clears and
 * toggles views, and refreshes the selected shipping place.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.ShippingDetailsWidgetType;

public interface ShippingDetailsView extends BaseView {

    void setWidgetError(ShippingDetailsWidgetType widgetType, int messageResourceId, Object... args);

    void clearErrors();

    void clearViews();

    void disableViews();

    void enableViews();

    void updateSelectedShippingPlace();

}
