/*
 * Groups a search filter, a paging setting and a list of sorting rules into one object that Gson
 * writes or reads under the keys "filter", "paging" and "sorting". All three parts are set
 * together in the constructor, and each can be replaced one at a time.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompoundFilter {

    /**
     * The JSON key is "filter", not the field name, so the annotation decides the key.
     */
    @SerializedName("filter")
    private SearchFilter searchFilter;

    @SerializedName("paging")
    private PagingFilter pagingFilter;

    /**
     * The list keeps the sorting rules in the order given. The getter returns this same list, not
     * a copy.
     */
    @SerializedName("sorting")
    private List<SortingFilter> sortingFilter;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public CompoundFilter(SearchFilter searchFilter, PagingFilter pagingFilter, List<SortingFilter> sortingFilter) {
        this.searchFilter = searchFilter;
        this.pagingFilter = pagingFilter;
        this.sortingFilter = sortingFilter;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and setters
    // -------------------------------------------------------------------------------------------

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public PagingFilter getPagingFilter() {
        return pagingFilter;
    }

    public void setPagingFilter(PagingFilter pagingFilter) {
        this.pagingFilter = pagingFilter;
    }

    public List<SortingFilter> getSortingFilter() {
        return sortingFilter;
    }

    public void setSortingFilter(List<SortingFilter> sortingFilter) {
        this.sortingFilter = sortingFilter;
    }
}
