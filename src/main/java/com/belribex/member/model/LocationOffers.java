/*
 * Models one location together with its offers, markets and categories. Every field is public,
 * marked @Expose and bound to an explicit JSON key, so the class is read and written through its
 * fields directly; there are no getters or setters. Two nested static classes describe the
 * merchant logo and its thumbnails. toString prints all top-level fields.
 */
package com.belribex.member.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationOffers {

    /**
     * These three lists start as null, not empty. A JSON object without these keys leaves them
     * null, so callers must check before iterating.
     */
    @Expose
    @SerializedName("markets")
    public List<String> markets = null;
    @Expose
    @SerializedName("locationCategories")
    public List<LocationCategory> locationCategories = null;
    @Expose
    @SerializedName("offers")
    public List<Offer> offers = null;
    /**
     * Boxed Integer and Boolean fields stay null when their key is absent. Unboxing one without a
     * check can throw NullPointerException.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * description and hoursOfOperation are typed Object, so Gson fills each with whatever JSON
     * shape arrives. A string becomes a String, a number a Double, an object a LinkedTreeMap, and
     * an array a list, so callers must check the type before casting.
     */
    @Expose
    @SerializedName("description")
    public Object description;
    @Expose
    @SerializedName("hoursOfOperation")
    public Object hoursOfOperation;
    @Expose
    @SerializedName("active")
    public Boolean active;
    @Expose
    @SerializedName("newLocation")
    public Boolean newLocation;
    @Expose
    @SerializedName("address")
    public Address address;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("website")
    public String website;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("neighbourhood")
    public String neighbourhood;
    @Expose
    @SerializedName("featured")
    public Boolean featured;
    @Expose
    @SerializedName("merchantLogo")
    public MerchantLogo merchantLogo;

    /**
     * merchantLogo is printed through MerchantLogo, which defines no toString, so it appears as
     * its class name and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "LocationOffers{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", description=" + description +
                ", hoursOfOperation=" + hoursOfOperation +
                ", active=" + active +
                ", newLocation=" + newLocation +
                ", address=" + address +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", email='" + email + '\'' +
                ", neighbourhood='" + neighbourhood + '\'' +
                ", markets=" + markets +
                ", featured=" + featured +
                ", locationCategories=" + locationCategories +
                ", merchantLogo=" + merchantLogo +
                ", offers=" + offers +
                '}';
    }


    /**
     * Logo image entry with its id, resource path, validity flag and thumbnails. uploadTime is
     * kept as a raw string, so no date parsing happens when it is read.
     */
    public static class MerchantLogo {

        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("resourcePath")
        public String resourcePath;
        @Expose
        @SerializedName("uploadTime")
        public String uploadTime;
        @Expose
        @SerializedName("pathIsValid")
        public Boolean pathIsValid;
        /**
         * Starts null like the outer lists, so a logo without thumbnails has no list at all.
         */
        @Expose
        @SerializedName("thumbnails")
        public List<Thumbnail> thumbnails = null;

    }

    /**
     * One thumbnail entry with its path, size, width, height and validity flag. All of these are
     * boxed, so missing values stay null.
     */
    public static class Thumbnail {

        @Expose
        @SerializedName("resourcePath")
        public String resourcePath;
        @Expose
        @SerializedName("size")
        public Integer size;
        @Expose
        @SerializedName("width")
        public Integer width;
        @Expose
        @SerializedName("height")
        public Integer height;
        @Expose
        @SerializedName("pathIsValid")
        public Boolean pathIsValid;

    }

}
