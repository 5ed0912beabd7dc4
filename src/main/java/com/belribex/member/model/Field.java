/*
 * One query condition: a field name, an operation, and either a value object or a pair of
 * coordinates, with extra date strings. The two constructors cover the value and coordinate cases.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

public class Field {

    private String field;
    private FieldOperation operation;
    /**
     * Sent under the JSON key value and reached only through getValueList and setValueList.
     */
    @SerializedName("value")
    private Object valueObj;
    /**
     * Primitive doubles default to 0.0, so they are serialized as 0.0 even when the value
     * constructor is used.
     */
    private double lat;
    private double lng;

    private String date;
    private String toDate;
    private String fromDate;


    /**
     * For value-based operations; lat and lng stay 0.0.
     */
    public Field(String field, Object valueObj, FieldOperation operation) {
        this.field = field;
        this.valueObj = valueObj;
        this.operation = operation;
    }

    /**
     * For coordinate-based operations; valueObj stays null.
     */
    public Field(String field, FieldOperation operation, double lat, double lng) {
        this.field = field;
        this.operation = operation;
        this.lat = lat;
        this.lng = lng;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Reads the date string, not the value object sent under the JSON key value.
     */
    public String getValue() {
        return date;
    }

    public void setValue(String date) {
        this.date = date;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public FieldOperation getOperation() {
        return operation;
    }

    public void setOperation(FieldOperation operation) {
        this.operation = operation;
    }

    public Object getValueList() {
        return valueObj;
    }

    public void setValueList(Object valueList) {
        this.valueObj = valueList;
    }

    @Override
    public String toString() {
        return "Field{" +
                "field='" + field + '\'' +
                ", operation=" + operation +
                ", valueObj=" + valueObj +
                ", lat=" + lat +
                ", lng=" + lng +
                ", date='" + date + '\'' +
                ", toDate='" + toDate + '\'' +
                ", fromDate='" + fromDate + '\'' +
                '}';
    }
}
