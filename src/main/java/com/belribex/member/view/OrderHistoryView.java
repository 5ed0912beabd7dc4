/*
 * BaseView extension that takes an OrderHistoryItem list for its recycler view and can disable and
 * re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.OrderHistoryItem;

import java.util.List;

public interface OrderHistoryView extends BaseView {

    void setUpAdapterAndRecyclerView(List<OrderHistoryItem> orderHistoryItemList);

    void disableViews();

    void enableViews();

}
