package com.belribex.member.model;

import com.android.billingclient.api.Purchase;

/**
 * Reply to a created order. The store purchase that paid for it is attached by the app, not sent
 * by the server, so Gson skips it (transient).
 */
public class OrderResponse {

    private transient Purchase purchase;

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
