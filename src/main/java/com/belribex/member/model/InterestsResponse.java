/*
 * Holds a list of Interests, set through the constructor and replaceable through setValues. It
 * carries no other state.
 */
package com.belribex.member.model;

import java.util.List;

public class InterestsResponse{

    private List<Interests> values;

    public InterestsResponse(List<Interests> values) {
        this.values = values;
    }

    public List<Interests> getValues() {
        return values;
    }

    public void setValues(List<Interests> values) {
        this.values = values;
    }

}
