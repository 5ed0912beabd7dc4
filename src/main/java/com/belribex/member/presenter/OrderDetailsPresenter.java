/*
 * Declares the order review actions: price totals for a list of order items, saving the member,
 * items, tax and shipping onto the order, and opening the shipping and support screens.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.OrderItem;
import com.belribex.member.view.OrderDetailsView;

import java.util.List;

public interface OrderDetailsPresenter extends BasePresenter<OrderDetailsView> {

    void navigateToShippingDetailsScreen();

    void navigateToSupportPage();

    void addOrderInfo(long memberId, List<OrderItem> orderItems, double tax, double shipping);

    double getTotalPrice(List<OrderItem> orderItems);

    double getTaxPrice(List<OrderItem> orderItems);

    double getShippingPrice(List<OrderItem> orderItems);

}
