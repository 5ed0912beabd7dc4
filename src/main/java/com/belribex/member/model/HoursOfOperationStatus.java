/*
 * Lists six venue-hours states, each carrying a readable label that toString returns. getByString
 * finds a state by comparing its input, ignoring case, with those labels. When nothing matches, it
 * falls back to unspecified.
 */
package com.belribex.member.model;

import com.zalvelix.util.Is;

/**
 * Deserializable enumeration for HoursOfOperationStatus.
 */

public enum HoursOfOperationStatus {
    always("Always open"),
    nohours("No hours available"),
    oob("Out of business"),
    tclosed("Temporarily closed"),
    selectedhours("Selected hours"),
    unspecified("Unspecified");

    private String stringRepresentation;

    /**
     * Get HoursOfOperationStatus by string.
     * @param value a string representation of the HoursOfOperationStatus.
     * @return the status if value is valid string, unspecified otherwise.
     */
    public static HoursOfOperationStatus getByString(String value)
    {
        // Returned for input that Is.empty reports as empty, and for any text that matches no
        // label.
        HoursOfOperationStatus hoursOfOperationStatusType = HoursOfOperationStatus.unspecified;

        if (!Is.empty( value)) {

            HoursOfOperationStatus values[] = HoursOfOperationStatus.values();

            for ( HoursOfOperationStatus hoursOfOperationStatus : values)
            {
                // Compares the lower-cased label, not the constant name, with the lower-cased
                // input. For example, "ALWAYS OPEN" matches always, while "always" matches no
                // label and leaves the result as unspecified.
                if ( hoursOfOperationStatus.toString().toLowerCase().equals( value.toLowerCase()))
                {
                    hoursOfOperationStatusType = hoursOfOperationStatus;
                    break;
                }
            }
        }

        return hoursOfOperationStatusType;
    }

    private HoursOfOperationStatus(String value) { stringRepresentation = value; }

    @Override
    public String toString() {

        return stringRepresentation;
    }
}
