/*
 * Sends an address across Android parcels. writeToParcel writes the id and then the seven strings
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. A field added to one must go in at the same position in the other.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A postal address: a member's shipping address or a location's address. Parcelable, as it
 * travels in the customer details' address list.
 */
public class Address implements Parcelable {

    /**
     * Android looks up this exact static field name to rebuild an Address from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    private long id;
    private String shippingName;
    private String street;
    private String apartment;
    private String city;
    private String state;
    private String zip;
    private String country;

    /**
     * A new shipping address as the member enters it; the server gives it its id. zip and country
     * stay null.
     */
    public Address(String shippingName, String street, String apartment, String city, String state) {
        this.shippingName = shippingName;
        this.street = street;
        this.apartment = apartment;
        this.city = city;
        this.state = state;
    }

    /**
     * Reads must follow writeToParcel's order; swapping two string reads would silently put the
     * values into the wrong fields.
     */
    protected Address(Parcel in) {
        id = in.readLong();
        shippingName = in.readString();
        street = in.readString();
        apartment = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getStreet() {
        return street;
    }

    public String getApartment() {
        return apartment;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Zero, as no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString takes null, so the null zip and country left by the public constructor come
        // back as null.
        dest.writeLong(id);
        dest.writeString(shippingName);
        dest.writeString(street);
        dest.writeString(apartment);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
    }
}
