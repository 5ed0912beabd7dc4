/*
 * Search request body with an optional global search text and an array of field conditions.
 */
package com.belribex.member.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Filter {

    /**
     * Never set by the constructor; stays null unless assigned, and Gson omits null fields by
     * default.
     */
    @Expose
    @SerializedName("globalSearch")
    public String globalSearch;
    @Expose
    @SerializedName("fields")
    public FieldBackgroundBody[] fields = null;


    public Filter(FieldBackgroundBody[] fields) {
        this.fields = fields;
    }

    /**
     * The array prints through its default toString, so the output shows its type and hash rather
     * than its elements.
     */
    @Override
    public String toString() {
        return "Filter{" +
                "globalSearch='" + globalSearch + '\'' +
                ", fields=" + fields +
                '}';
    }
}
