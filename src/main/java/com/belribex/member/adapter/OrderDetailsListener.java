/*
 * Callbacks through which the order details adapter reports recalculated totals, tax and shipping,
 * item removals, and promo repricing requests.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.OrderItem;

public interface OrderDetailsListener {

    void onOrderItemRemoved(OrderItem removedItem);

    void onCurrentTaxChanged(double tax);

    void onCurrentShippingChanged(double shipping);

    void onCurrentItemsTotalChanged(double itemsTotal);

    void onCurrentTotalChanged(double currentTotal);

    void requestPromoCodePrices();
}
