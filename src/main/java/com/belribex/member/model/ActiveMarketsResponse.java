/*
 * Holds the list of active markets that Gson reads from a JSON object, where the list sits under
 * the "markets" key.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveMarketsResponse {

    /**
     * If the "markets" key is missing from the JSON, this field is left null rather than set to an
     * empty list.
     */
    @SerializedName("markets")
    private List<ActiveMarket> markets;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public ActiveMarketsResponse(List<ActiveMarket> markets) {
        this.markets = markets;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and setters
    // -------------------------------------------------------------------------------------------

    public List<ActiveMarket> getMarkets() {
        return markets;
    }

    public void setMarkets(List<ActiveMarket> markets) {
        this.markets = markets;
    }

    @Override
    public String toString() {
        // Each market in the list is printed through its own toString.
        return "ActiveMarketsResponse{" +
                "markets=" + markets +
                '}';
    }
}
