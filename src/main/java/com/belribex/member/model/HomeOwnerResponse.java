/*
 * Wraps a list of home owners, sent and read under the JSON key "houseOwners" rather than the
 * field name. Renaming the field therefore keeps the format.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeOwnerResponse{

    @SerializedName("houseOwners")
    private List<HomeOwner> homeOwnerList;

    public HomeOwnerResponse(List<HomeOwner> homeOwnerList) {
        this.homeOwnerList = homeOwnerList;
    }

    public List<HomeOwner> getHomeOwnerList() {
        return homeOwnerList;
    }

    public void setHomeOwnerList(List<HomeOwner> homeOwnerList) {
        this.homeOwnerList = homeOwnerList;
    }
}
