/*
 * Contract for the order-history detail screen: fetch its items, pass the fetched items on to the
 * view, and sum their prices.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.OrderHistoryDetailsItem;
import com.belribex.member.view.OrderHistoryDetailsView;

import java.util.List;

public interface OrderHistoryDetailsPresenter extends BasePresenter<OrderHistoryDetailsView> {

    void fetchOrderHistoryDetailsItems();

    void onOrderHistoryDetailsItemsFetchedSuccessfully(List<OrderHistoryDetailsItem> orderHistoryItems);

    double calculateItemsTotal(List<OrderHistoryDetailsItem> orderHistoryItems);
}
