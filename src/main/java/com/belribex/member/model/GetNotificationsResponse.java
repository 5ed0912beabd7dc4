/*
 * Carries either a page of notifications with its paging details, or an error message, depending
 * on which constructor built it. The JSON keys "paging" and "message" differ from the field names,
 * so renaming these fields does not change the wire format.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotificationsResponse {

    @SerializedName("paging")
    private PagingFilter pagingFilter;

    @SerializedName("message")
    private String errorMessage;

    private List<NotificationWrapper> notifications;

    /**
     * Success form: errorMessage is left null.
     */
    public GetNotificationsResponse( PagingFilter pagingFilter, List<NotificationWrapper> notifications) {
        this.notifications = notifications;
        this.pagingFilter = pagingFilter;
    }

    /**
     * Error form: notifications and pagingFilter are left null, so getNotifications returns null
     * on an object built this way.
     */
    public GetNotificationsResponse( String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<NotificationWrapper> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationWrapper> notifications) {
        this.notifications = notifications;
    }

    public PagingFilter getPagingFilter() {
        return pagingFilter;
    }

    public void setPagingFilter(PagingFilter pagingFilter) {
        this.pagingFilter = pagingFilter;
    }

    public String getErrorMessage() { return errorMessage; }

    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
