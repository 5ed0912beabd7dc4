/*
 * Pairs a search filter with a list of sorting rules, sent under the JSON keys "filter" and
 * "sorting". Both are set in the constructor and can be replaced through setters. The class only
 * carries them and applies nothing itself.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapMarkersFilter {

    @SerializedName("filter")
    private SearchFilter searchFilter;

    @SerializedName("sorting")
    private List<SortingFilter> sortingFilter;

    public MapMarkersFilter(SearchFilter searchFilter, List<SortingFilter> sortingFilter) {
        this.searchFilter = searchFilter;
        this.sortingFilter = sortingFilter;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public List<SortingFilter> getSortingFilter() {
        return sortingFilter;
    }

    public void setSortingFilter(List<SortingFilter> sortingFilter) {
        this.sortingFilter = sortingFilter;
    }

}
