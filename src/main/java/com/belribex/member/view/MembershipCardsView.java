/*
 * BaseView extension for a membership card list: callers set it up or refresh it with Membership
 * lists, report field errors by MembershipCardsWidgetType, and toggle or clear views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipCardsWidgetType;

import java.util.List;

public interface MembershipCardsView extends BaseView {

    void setUpAdapterAndRecyclerView(List<Membership> membershipList);

    /**
     * Separate from setUpAdapterAndRecyclerView, which takes the first list.
     */
    void updateRecyclerViewData(List<Membership> membershipList);

    void callSubscribeScreen();

    /**
     * Receives the card number that is already subscribed.
     */
    void showPopUpAlreadySubscribe(String cardNumber);

    void setWidgetError(MembershipCardsWidgetType widgetType, int messageResourceId, Object... args);

    void additionalUISettings(int flag);

    void disableViews();

    void enableViews();

    void clearViews();

    void requestCardInfo();

}
