package com.belribex.member.model;

/**
 * Enum class that holds the different types of inputs / views in the change market workflow.
 */
public enum ChangeMarketWidgetType {
    MARKET("market");

    private String parameter;

    ChangeMarketWidgetType(String parameter) {
        this.parameter = parameter;
    }

    /**
     * @return the related constant that maps to the input parameter.
     * null if the input parameter doesn't match any of the constants.
     */
    public static ChangeMarketWidgetType getByString(String parameter) {
        for (ChangeMarketWidgetType value : ChangeMarketWidgetType.values()) {
            // Case-sensitive match. A null parameter returns null instead of throwing, since
            // equals(null) is false.
            if (value.parameter.equals(parameter))
                return value;
        }
        // Nothing found
        return null;
    }

    @Override
    public String toString() {
        // Returns the wire parameter, so getByString(x.toString()) gives back x.
        return parameter;
    }
}
