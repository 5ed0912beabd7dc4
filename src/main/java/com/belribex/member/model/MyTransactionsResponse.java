/*
 * Gson model of one page of transactions, where the paging key fills pagingFilter and the
 * transactions key fills the list.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTransactionsResponse {
    @SerializedName("paging")
    private PagingFilter pagingFilter;
    @SerializedName("transactions")
    private List<MyTransactions> myTransactions;

    /**
     * Sets only the list. pagingFilter stays null when built this way, and it has no setter.
     */
    public MyTransactionsResponse(List<MyTransactions> myTransactions) {
        this.myTransactions = myTransactions;
    }


    public List<MyTransactions> getMyTransactions() {
        return myTransactions;
    }

    public void setMyTransactions(List<MyTransactions> myTransactions) {
        this.myTransactions = myTransactions;
    }

    public PagingFilter getPagingFilter() {
        return pagingFilter;
    }

}
