package com.belribex.member.model;

import com.google.gson.Gson;

/**
 * A location's details, read from the same JSON as MerchantDetails.
 */
public class LocationDetails {

    private LocationAddress address;
    private String description;
    private String phone;
    private String website;
    private String instagramUsername;
    /**
     * The server sends the opening hours as JSON text inside a string.
     */
    private String hoursOfOperation;

    public LocationAddress getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getInstagramUsername() {
        return instagramUsername;
    }

    /**
     * Parses the embedded JSON on every call. A null string gives null, and malformed text throws
     * JsonSyntaxException.
     */
    public HoursOfOperation getHoursOfOperation() {
        return new Gson().fromJson(hoursOfOperation, HoursOfOperation.class);
    }
}
