/*
 * Adapts a map point for the Google Maps clustering utility, which reads getPosition, getTitle and
 * getSnippet from each item. Coordinates become a LatLng once, at construction, and have no setter
 * afterwards. Only the id can be changed later.
 */
package com.belribex.member.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class CustomMapItem implements ClusterItem {

    private LatLng position;
    private String title;
    private long id;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public CustomMapItem(double lat, double lng, long id, String title) {
        // LatLng clamps latitude to the range -90 to 90 and wraps longitude. For example, a
        // longitude of 190 becomes -170.
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.id = id;
    }

    /**
     * Sets no title, so getTitle returns null for items built this way.
     */
    public CustomMapItem(double lat, double lng, long id) {
        this.position = new LatLng(lat, lng);
        this.id = id;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        // Every item reports an empty snippet, whatever its title or id.
        return "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
