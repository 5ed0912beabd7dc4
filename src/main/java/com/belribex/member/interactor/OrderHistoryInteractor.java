/*
 * Declares a single order-history fetch that takes an auth token and a JSON query body.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;

public interface OrderHistoryInteractor {
	void fetchOrderHistoryItems(String authToken,JsonObject jsonObject);
}
