/*
 * Wraps a list of cuisines under the field values. The list is stored and returned by reference.
 */
package com.belribex.member.model;

import java.util.List;

public class CuisinesResponse {

    private List<Cuisines> values;

    public CuisinesResponse(List<Cuisines> values) {
        this.values = values;
    }

    public List<Cuisines> getValues() {
        return values;
    }

    public void setValues(List<Cuisines> values) {
        this.values = values;
    }
}
