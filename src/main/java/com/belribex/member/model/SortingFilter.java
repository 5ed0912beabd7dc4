package com.belribex.member.model;

import java.io.Serializable;

/**
 * Sorts a list request by one field, e.g. {"field":"created","direction":"DESC"}. Serializable
 * because BackgroundBody is.
 */
public class SortingFilter implements Serializable {

    private String field;
    private SortingDirection direction;

    public SortingFilter(String field, SortingDirection direction) {
        this.field = field;
        this.direction = direction;
    }
}
