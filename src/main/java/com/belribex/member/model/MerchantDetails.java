/*
 * Gson model of a merchant, with public fields each bound to a JSON key and nested Address,
 * MerchantImage and Category types for the structured parts. Opening hours arrive as JSON text
 * inside the JSON, and getHoursOfOperation parses that text into a HoursOfOperation object on
 * every call. The code and message fields sit beside the merchant data. Each class here overrides
 * toString to print all its fields on one line.
 */
package com.belribex.member.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantDetails {

    /**
     * Lists start as null rather than empty, so a response without the key leaves them null and
     * callers must check before iterating.
     */
    @Expose
    @SerializedName("markets")
    public List<String> markets = null;
    /**
     * Boxed Boolean and Integer fields tell an absent key (null) apart from false or zero.
     * Unboxing an absent one throws a NullPointerException.
     */
    @Expose
    @SerializedName("active")
    public Boolean active;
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
    @Expose
    @SerializedName("description")
    public String description;
    /**
     * Raw JSON text, not structured data; read it through getHoursOfOperation.
     */
    @Expose
    @SerializedName("hoursOfOperation")
    public String hoursOfOperation;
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
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("featured")
    public Boolean featured;
    @Expose
    @SerializedName("category")
    public List<Category> category = null;
    @Expose
    @SerializedName("images")
    public List<MerchantImage> images = null;
    @Expose
    @SerializedName("instagramUsername")
    public String instagramUsername;
    @Expose
    @SerializedName("facebookPage")
    public String facebookPage;

    @Expose
    @SerializedName("neighbourhood")
    public String neighbourhood;

    @Expose
    @SerializedName("keywords")
    public String keywords;

    /**
     * Builds a new Gson and parses the stored text each time, so repeated calls return separate
     * objects. A null hoursOfOperation makes Gson return null, and malformed text makes it throw
     * JsonSyntaxException.
     */
    public HoursOfOperation getHoursOfOperation() {
        return new Gson().fromJson(hoursOfOperation, HoursOfOperation.class);
    }

    @Override
    public String toString() {
        // The hours are labelled hoursOfOperations here, with a trailing s, while the field and
        // the JSON key have no s; searches of this output must use this label.
        return "MerchantDetails{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", hoursOfOperations='" + hoursOfOperation + '\'' +
                ", active=" + active +
                ", newLocation=" + newLocation +
                ", keywords='" + keywords + '\'' +
                ", address=" + address +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", instagramUsername='" + instagramUsername + '\'' +
                ", facebookPage='" + facebookPage + '\'' +
                ", neighbourhood='" + neighbourhood + '\'' +
                ", markets=" + markets +
                ", featured=" + featured +
                ", category=" + category +
                ", images=" + images +
                '}';
    }

    /**
     * Merchant address. lat and lng are boxed Doubles, so a missing coordinate is null rather than
     * 0.0.
     */
    public static class Address {

        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("country")
        public String country;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("street")
        public String street;
        @Expose
        @SerializedName("zip")
        public String zip;
        @Expose
        @SerializedName("lat")
        public Double lat;
        @Expose
        @SerializedName("lng")
        public Double lng;
        @Expose
        @SerializedName("privateAddress")
        public Boolean privateAddress;

        @Override
        public String toString() {
            return "Address{" +
                    "id=" + id +
                    ", country='" + country + '\'' +
                    ", state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    ", street='" + street + '\'' +
                    ", zip='" + zip + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    ", privateAddress=" + privateAddress +
                    '}';
        }
    }

    /**
     * One merchant image. thumbnails is typed List<Object>, so Gson fills it with its default
     * mappings (maps, strings, doubles) rather than a specific type.
     */
    public static class MerchantImage {

        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("resourcePath")
        public String resourcePath;
        @Expose
        @SerializedName("thumbnails")
        public List<Object> thumbnails = null;
        @Expose
        @SerializedName("uploadTime")
        public String uploadTime;
        @Expose
        @SerializedName("defaultImage")
        public Boolean defaultImage;

        @Override
        public String toString() {
            return "MerchantImage{" +
                    "id=" + id +
                    ", resourcePath='" + resourcePath + '\'' +
                    ", thumbnails=" + thumbnails +
                    ", uploadTime='" + uploadTime + '\'' +
                    ", defaultImage=" + defaultImage +
                    '}';
        }
    }

    /**
     * Category with a name and a level, and the level is kept as a string, not a number.
     */
    public static class Category {

        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("level")
        public String level;

        @Override
        public String toString() {
            return "Category{" +
                    "name='" + name + '\'' +
                    ", level='" + level + '\'' +
                    '}';
        }
    }
}
