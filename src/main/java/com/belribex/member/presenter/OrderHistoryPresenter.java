/*
 * Contract for the paged order-history list: request the next page, take in a fetched page or an
 * error (as a string resource id or as text), open one order's details, and reset paging when the
 * screen is reached from a notification.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.OrderHistoryItem;
import com.belribex.member.model.OrderHistoryResponse;
import com.belribex.member.view.OrderHistoryView;

public interface OrderHistoryPresenter extends BasePresenter<OrderHistoryView> {

    void fetchOrderHistoryItems();

    void onOrderHistoryItemsFetchedSuccessfully(OrderHistoryResponse orderHistoryResponse);

    void navigateToOrderHistoryDetailsScreen(OrderHistoryItem orderHistoryItem);

    void onError(int errorMessageResourceId);

    void onError(String errorMessage);

    void resetfromNotification();
}
