/*
 * Declares payment-screen work: switching the customer's market, loading customer details and
 * creating an order from a JSON body.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;
import com.belribex.member.model.Market;

public interface PaymentDetailsInteractor {
	void changeMarket(String authToken, Market market);
	void fetchCustomerDetails(String authToken);
	void createOrder(String authToken, JsonObject jsonObject);
}
