/*
 * Holds one page of locations under "values", its paging details under "paging", and a filter
 * object under "filter". The constructor and setters manage paging and the list. filter is set by
 * neither and stays null unless assigned directly.
 */
package com.belribex.member.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationsResponse {

    @Expose
    @SerializedName("paging")
    private PagingFilter pagingFilter;

    /**
     * The only public field here, with no getter or setter, so code reads and writes it directly.
     */
    @Expose
    @SerializedName("filter")
    public Filter filter;

    @Expose
    @SerializedName("values")
    private List<Location> locationList;

    public LocationsResponse(PagingFilter pagingFilter, List<Location> locationList) {
        this.pagingFilter = pagingFilter;
        this.locationList = locationList;
    }

    public PagingFilter getPagingFilter() {
        return pagingFilter;
    }

    public void setPagingFilter(PagingFilter pagingFilter) {
        this.pagingFilter = pagingFilter;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<Location> locationList) {
        this.locationList = locationList;
    }

    @Override
    public String toString() {
        return "LocationsResponse{" +
                "pagingFilter=" + pagingFilter +
                ", filter=" + filter +
                ", locationList=" + locationList +
                '}';
    }
}
