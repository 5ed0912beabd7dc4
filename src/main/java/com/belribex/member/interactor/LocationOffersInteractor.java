/*
 * Contract for fetching one page of offers for a location.
 */
package com.belribex.member.interactor;

public interface LocationOffersInteractor {

    void fetchOffers(long favoriteLocationId, int pageNumber, int pageSize);
}
