/*
 * Contract between the map screen's LocationsView and the presenter that loads map venues and one
 * venue's details. Success callbacks carry the responses back, and error callbacks take resource
 * ids or text.
 */
package com.belribex.member.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MarkersAndClustersResponse;
import com.belribex.member.view.LocationsView;

public interface MarkersAndClustersPresenter extends BasePresenter<LocationsView> {

    void fetchMarkersAndClusters(LatLng latLng,String  globalSearchText, LocationFilter locationFilter,
                                 boolean skipDistanceSorting, boolean isFavoritesOnly);


    /**
     * The CustomMapItem is passed through so the details callback can pair the response with the
     * tapped map item.
     */
    void fetchMarkerDetails(long marketId, CustomMapItem customMapItem);
    void onMarkersAndClustersFetchedSuccessfully(MarkersAndClustersResponse argument);

    void onMarkerDetailsFetchedSuccess(MapLocationDetailsAndOffersResponse venue, CustomMapItem customMapItem);

    void onError(int errorMessageId);

    void onError(String errorMessage);
}
