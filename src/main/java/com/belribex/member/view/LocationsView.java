/*
 * BaseView extension that gets location data three ways: a full LocationsResponse for its list, a
 * Venues list for markers and clusters, and details for one CustomMapItem.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.Venues;

import java.util.List;

public interface LocationsView extends BaseView {

    void setUpLocationsAdapterAndRecyclerView(LocationsResponse locationsResponse);

    void onViewBecameVisible();

    /**
     * Pairs the fetched details-and-offers response with the CustomMapItem it belongs to.
     */
    void setUpMapDetailsLocation(MapLocationDetailsAndOffersResponse mapLocationDetailsAndOffersResponse, CustomMapItem customMapItem);

    void clearAdapter();

    void setUpMarkersAndClusters(List<Venues> venuesList);

}
