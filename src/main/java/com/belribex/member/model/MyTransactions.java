/*
 * Gson model of one transaction entry: an offer, a location, a creation timestamp string and a
 * type. Only offer, location and created have getters, so id and type are set but cannot be read
 * through this class.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

public class MyTransactions {
    private long id;
    @SerializedName("offer")
    private MyTransactionsOffer offer;
    @SerializedName("location")
    private MyTransactionLocation location;
    private String created;
    private String type;

    public MyTransactions(long id, MyTransactionsOffer offer, MyTransactionLocation location, String created,String type) {
        this.id = id;
        this.offer = offer;
        this.location = location;
        this.created = created;
        this.type=type;
    }

    public MyTransactionsOffer getOffer() {
        return offer;
    }

    public MyTransactionLocation getLocation() {
        return location;
    }

    public String getCreated() {
        return created;
    }
}
