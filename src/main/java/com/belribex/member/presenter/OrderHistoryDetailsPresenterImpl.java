/*
 * Presents the items of one past order: fetched items go straight to the view's adapter setup, and
 * calculateItemsTotal sums their prices for display.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.OrderHistoryDetailsItem;
import com.belribex.member.view.OrderHistoryDetailsView;

import java.util.List;

public class OrderHistoryDetailsPresenterImpl extends BasePresenterImpl<OrderHistoryDetailsView> implements OrderHistoryDetailsPresenter {
    private static final String TAG = OrderHistoryDetailsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public OrderHistoryDetailsPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void fetchOrderHistoryDetailsItems() {
        checkViewAttached();
    }

    @Override
    public void onOrderHistoryDetailsItemsFetchedSuccessfully(List<OrderHistoryDetailsItem> orderHistoryItems) {
        // The list is passed to the view unchanged, null included.
        getView().setUpAdapterAndRecyclerView(orderHistoryItems);
    }

    @Override
    public double calculateItemsTotal(List<OrderHistoryDetailsItem> orderHistoryItems) {
        checkViewAttached();
        /*
          Calculate total price of order Items
        */
        double total = 0.0;
        // Adds each item's product price once, with no quantity factor; an empty list gives 0.0.
        for (OrderHistoryDetailsItem item : orderHistoryItems) {
            total += item.getProductPrice();
        }
        return total;
    }

}
