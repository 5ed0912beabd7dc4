/*
 * BaseView extension that reports field errors by PaymentDetailsWidgetType and can disable and
 * re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.PaymentDetailsWidgetType;

public interface PaymentDetailsView extends BaseView {

    /**
     * The int flag and closeScreen are both passed to the implementation showing the dialog.
     */
    void showSuccessfulPaymentDialog(int flag, boolean closeScreen);

    void setWidgetError(PaymentDetailsWidgetType widgetType, int messageResource, Object... args);

    void disableViews();

    void enableViews();

}
