package com.belribex.member.adapter;

import com.belribex.member.model.Location;
import com.belribex.member.model.Offer;

/**
 * Receives the merchant location and the offer tapped in the list.
 */
public interface MerchantOffersListener {
    void onMerchantOfferSelected(Location location, Offer offer);
}
