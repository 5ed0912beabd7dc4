/*
 * Bulk condition holding field names and values each as a single string plus an operation. Without
 * renaming annotations, Gson uses the keys fields, values and operation.
 */
package com.belribex.member.model;

public class FieldBackgroundBody {
    private String fields;
    private String values;
    /**
     * Serialized through FieldOperation, whose Gson form is the constant name.
     */
    private FieldOperation operation;

    public FieldBackgroundBody(String fields, String values, FieldOperation operation) {
        this.fields = fields;
        this.values = values;
        this.operation = operation;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public FieldOperation getOperation() {
        return operation;
    }

    public void setOperation(FieldOperation operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "FieldBackgroundBody{" +
                "fields='" + fields + '\'' +
                ", values='" + values + '\'' +
                ", operation=" + operation +
                '}';
    }
}
