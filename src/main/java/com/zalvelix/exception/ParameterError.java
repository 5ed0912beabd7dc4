/*
 * Holds one field-level error read from a JSON object: its message, the offending parameter's
 * name, and the ErrorCode resolved from its numeric code. ParameterType maps that name to a
 * constant, which ErrorCode.getLocalized uses to pick a field-specific message.
 */
package com.zalvelix.exception;

import org.json.JSONObject;

public class ParameterError {

    private static final String JSON_KEY_MESSAGE = "message";
    private static final String JSON_KEY_PARAMETER = "parameter";
    private static final String JSON_KEY_CODE = "code";

    private String message;
    private String parameterName;
    private ErrorCode errorCode;

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getParameter() {
        return parameterName;
    }

    /**
     * Returns UNKNOWN, never null, when the name is null or matches no constant, so callers can
     * pass the result straight to getLocalized.
     */
    public ParameterType getParameterType() {
        ParameterType result = null;
        if (parameterName != null) {
            result = ParameterType.getByName(parameterName);
        }
        return (result == null) ? ParameterType.UNKNOWN : result;
    }

    /**
     * optString and optInt do not throw on missing keys. A missing or non-numeric "code" becomes
     * INVALID_RESOURCE_ID, so errorCode ends up as Unknown instead of failing.
     */
    public ParameterError(JSONObject jsonObject) {
        message = jsonObject.optString(JSON_KEY_MESSAGE);
        parameterName = jsonObject.optString(JSON_KEY_PARAMETER);
        errorCode = ErrorCode.getByCodeNumber(jsonObject.optInt(JSON_KEY_CODE, ErrorCode.INVALID_RESOURCE_ID));
    }

    public static enum ParameterType {
        UNKNOWN(""), NAME("name"), EMAIL("email"), PASSWORD("password"), VPASSWORD("vpassword"), BIRTHDAY("birthDay"), PHONE("phone"), GENDER("gender");

        private String name;

        /**
         * Matching is exact and case-sensitive: "birthDay" gives BIRTHDAY, but "birthday" gives
         * null.
         */
        public static ParameterType getByName(final String name) {
            for (ParameterType parameterType : values()) {
                if (parameterType.getName().equals(name)) {
                    return parameterType;
                }
            }
            return null;
        }

        private ParameterType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
