/*
 * Declares the savings requests: transactions queried with a JSON body, plus statistics and redeem
 * statistics, each taking an auth token.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;

public interface MySavingsDataInteractor {
	void fetchMyTransactions(String authToken,JsonObject jsonObject);
	void fetchStatistics(String authToken);
	void fetchRedeemStatistics(String authToken);
}
