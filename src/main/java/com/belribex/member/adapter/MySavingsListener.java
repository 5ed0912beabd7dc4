package com.belribex.member.adapter;

/**
 * Asks the owner for the next page when the last row binds.
 */
public interface MySavingsListener {
    void loadMoreOffers();
}
