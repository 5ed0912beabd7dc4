package com.belribex.member.model;

import java.io.Serializable;

/**
 * Paging of a list request and of its reply: the request sends page and size, and the server
 * answers with the page it sent and the number of pages. Serializable because BackgroundBody is.
 */
public class PagingFilter implements Serializable {

    private int page;
    private int size;
    private int totalPages;

    public PagingFilter(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
