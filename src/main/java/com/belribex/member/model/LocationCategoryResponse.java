/*
 * Wraps a list of location categories, read and written under the JSON key "categories" rather
 * than the field name. Its only constructor takes the list, so there is no no-argument
 * constructor.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the location categories response.
 */

public class LocationCategoryResponse {

    @SerializedName("categories")
    private List<LocationCategory> locationCategoryList;

    public LocationCategoryResponse(List<LocationCategory> locationCategoryList) {
        this.locationCategoryList = locationCategoryList;
    }

    public List<LocationCategory> getLocationCategoryList() {
        return locationCategoryList;
    }

    public void setLocationCategoryList(List<LocationCategory> locationCategoryList) {
        this.locationCategoryList = locationCategoryList;
    }
}
