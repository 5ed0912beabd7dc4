/*
 * Wraps a list of map venues, carried in JSON under "locations" rather than the field name. The
 * constructor and setter store the list as given.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarkersAndClustersResponse {

    @SerializedName("locations")
    private List<Venues> mapVenues;

    public MarkersAndClustersResponse(List<Venues> mapVenues) {
        this.mapVenues = mapVenues;
    }

    public List<Venues> getMapVenues() {
        return mapVenues;
    }

    public void setMapVenues(List<Venues> mapVenues) {
        this.mapVenues = mapVenues;
    }

}
