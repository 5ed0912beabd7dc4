/*
 * BaseView extension with one added call that takes an OrderHistoryDetailsItem list for its
 * adapter and recycler view.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.OrderHistoryDetailsItem;

import java.util.List;

public interface OrderHistoryDetailsView extends BaseView {

    void setUpAdapterAndRecyclerView(List<OrderHistoryDetailsItem> orderHistoryDetailsItemList);

}
