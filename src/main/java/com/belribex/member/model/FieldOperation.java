package com.belribex.member.model;

import com.zalvelix.util.Is;

/**
 * Gson writes enums by constant name, so CONTAINS is sent as "CONTAINS", and toString gives
 * "CONTAINS" as well.
 */
public enum  FieldOperation {
    EQUAL("EQUAL"),
    CONTAINS("CONTAINS"),
    IN("IN"),
    BETWEEN_DATES("BETWEEN_DATES"),
    NEARBY("NEARBY"),
    UNSPECIFIED("unspecified");

    private String stringRepresentation;

    FieldOperation(String s) {
        this.stringRepresentation = s;
    }

    /**
     * Case-insensitive match on the toString text: "contains" gives CONTAINS, while empty
     * or unknown input gives UNSPECIFIED.
     */
    public static FieldOperation getByString(String in) {
        FieldOperation out = UNSPECIFIED;
        if (!Is.empty(in)) {
            for (FieldOperation value : FieldOperation.values()) {
                if (value.toString().toLowerCase().equals(in.toLowerCase())) {
                    out = value;
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return stringRepresentation;
    }
}
