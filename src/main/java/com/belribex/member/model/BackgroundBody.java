/*
 * Bundles paging, filter and sorting settings into one Serializable object. The object is built in
 * a single constructor call, and each part can be replaced later through setters.
 */
package com.belribex.member.model;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so PagingFilter, Filter and SortingFilter
 * must be serializable for this object to serialize.
 */
public class BackgroundBody implements Serializable {
    private PagingFilter paging;
    private Filter filter;
    /**
     * An array keeps its sorting rules in order. The getter returns this same array, so changes
     * made through it show up here.
     */
    private SortingFilter[] sorting;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public BackgroundBody(PagingFilter paging, Filter filter, SortingFilter[] sorting) {
        this.paging = paging;
        this.filter = filter;
        this.sorting = sorting;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and setters
    // -------------------------------------------------------------------------------------------

    public PagingFilter getPaging() {
        return paging;
    }

    public void setPaging(PagingFilter paging) {
        this.paging = paging;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public SortingFilter[] getSorting() {
        return sorting;
    }

    public void setSorting(SortingFilter[] sorting) {
        this.sorting = sorting;
    }
}
