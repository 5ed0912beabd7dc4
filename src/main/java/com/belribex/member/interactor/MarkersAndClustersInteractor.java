/*
 * Contract for loading map markers and clusters, and one marker's details and offers.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;
import com.belribex.member.model.CustomMapItem;

public interface MarkersAndClustersInteractor {

    void fetchMarkersAndClusters(String accessToken, JsonObject query);

    void fetchMarkerDetails(long tag, CustomMapItem customMapItem, JsonObject query);
}
