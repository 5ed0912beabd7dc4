package com.belribex.member.model;

/**
 * The address in a location's details. lat and lng are null when the server sends no coordinates;
 * a private address is not to be shown or navigated to.
 */
public class LocationAddress {

    private String street;
    private String city;
    private String state;
    private Double lat;
    private Double lng;
    private boolean privateAddress;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public boolean isPrivateAddress() {
        return privateAddress;
    }
}
