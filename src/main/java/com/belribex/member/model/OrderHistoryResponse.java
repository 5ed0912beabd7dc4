/*
 * Wraps one page of order history from the server. Gson fills the "values" array into the item
 * list and the "paging" object into pagingFilter.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryResponse {

    @SerializedName("paging")
    private PagingFilter pagingFilter;

    @SerializedName("values")
    private List<OrderHistoryItem> orderHistoryItemList;

    /**
     * Leaves pagingFilter null, so code that reads paging data from such an instance must handle
     * null.
     */
    public OrderHistoryResponse(List<OrderHistoryItem> orderHistoryItemList) {
        this.orderHistoryItemList = orderHistoryItemList;
    }
    public OrderHistoryResponse(PagingFilter pagingFilter, List<OrderHistoryItem> orderHistoryItemList) {
        this.pagingFilter = pagingFilter;
        this.orderHistoryItemList = orderHistoryItemList;
    }

    public List<OrderHistoryItem> getOrderHistoryItemList() {
        return orderHistoryItemList;
    }

    public void setOrderHistoryItemList(List<OrderHistoryItem> orderHistoryItemList) {
        this.orderHistoryItemList = orderHistoryItemList;
    }

    public PagingFilter getPagingFilter() {
        return pagingFilter;
    }

    public void setPagingFilter(PagingFilter pagingFilter) {
        this.pagingFilter = pagingFilter;
    }
}
