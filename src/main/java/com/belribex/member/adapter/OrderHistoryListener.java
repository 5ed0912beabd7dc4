/*
 * Callbacks the order history adapter fires when a row is tapped or its last row is bound.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.OrderHistoryItem;

public interface OrderHistoryListener {

    void onOrderHistoryItemSelected(OrderHistoryItem currentOrderHistoryItem);

    void loadMoreOrderHistoryItems();
}
