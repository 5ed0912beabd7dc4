package com.belribex.member.model;

/**
 * Enum class that holds the different types of inputs / views in the change password workflow.
 */
public enum ChangePasswordWidgetType {
    /**
     * Parameters must stay unique; getByString returns the first match in declaration order.
     */
    OLD_PASSWORD("old_password"),
    NEW_PASSWORD("new_password"),
    RE_PASSWORD("re_password");

    private String parameter;

    ChangePasswordWidgetType(String parameter) {
        this.parameter = parameter;
    }

    /**
     * @return the related constant that maps to the input parameter.
     * null if the input parameter doesn't match any of the constants.
     */
    public static ChangePasswordWidgetType getByString(String parameter) {
        for (ChangePasswordWidgetType value : ChangePasswordWidgetType.values()) {
            // Case-sensitive. A null or unknown parameter falls through to null.
            if (value.parameter.equals(parameter))
                return value;
        }
        // Nothing found
        return null;
    }

    @Override
    public String toString() {
        // Returns the wire parameter, not the constant name; getByString relies on this round
        // trip.
        return parameter;
    }
}
