/*
 * Days of the week plus UNSPECIFIED, each carrying the text that toString returns.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

public enum DayOfWeek {
    Monday("Monday"),
    Tuesday("Tuesday"),
    Wednesday("Wednesday"),
    Thursday("Thursday"),
    Friday("Friday"),
    Saturday("Saturday"),
    Sunday("Sunday"),
    UNSPECIFIED("");

    private String stringRepresentation;

    DayOfWeek(String s) {
        this.stringRepresentation = s;
    }

    /**
     * Case-insensitive match on the toString text: "monday" gives Monday, and empty or unmatched
     * input gives UNSPECIFIED.
     */
    public static DayOfWeek getByString(String in) {
        DayOfWeek out = UNSPECIFIED;
        if (!Is.empty(in)) {
            for (DayOfWeek day : DayOfWeek.values()) {
                if (day.toString().toLowerCase().equals(in.toLowerCase())) {
                    out = day;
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
