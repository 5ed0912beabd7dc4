/*
 * BaseView extension with one added call that takes an OrderItem list for its adapter and recycler
 * view.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.OrderItem;

import java.util.List;

public interface OrderDetailsView extends BaseView {

    void setUpOrderDetailsAdapterAndRecyclerView(List<OrderItem> orderItemList);

}
