/*
 * Contract for the location offers screen; the fetched offers arrive through its single callback.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.LocationOffersResponse;
import com.belribex.member.view.LocationOffersView;

public interface LocationOffersPresenter extends BasePresenter<LocationOffersView> {

    void onOffersFetchedSuccessfully(LocationOffersResponse locationOffersResponse);
}
