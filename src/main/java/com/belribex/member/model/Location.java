/*
 * Location is parceled field by field, with writeToParcel and the Parcel constructor mirroring
 * each other in order and type: the address and both images go as nested parcelables, the two
 * flags as bytes and the offers as a typed list. Adding or reordering a field means changing both
 * sides together.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A merchant location as listed by the browse calls, passed between screens as a Parcelable. A
 * Location built from an id alone (or an id and a name) carries nothing else.
 */
public class Location implements Parcelable {

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    private long id;
    private String name;
    private String merchantName;
    private Address address;
    private double distance;
    private boolean featured;
    private boolean favorite;
    /**
     * Gson fills this field from the JSON key "merchantLogo", not from the Java name.
     */
    @SerializedName("merchantLogo")
    private Image logoImage;
    private Image mainMerchantImage;
    /**
     * Filled from the JSON key "offers".
     */
    @SerializedName("offers")
    private List<Offer> offerList;

    /**
     * Every field but id keeps its default: null, 0 or false.
     */
    public Location(long id) {
        this.id = id;
    }

    public Location(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null offer list reads back as null.
     */
    protected Location(Parcel in) {
        id = in.readLong();
        name = in.readString();
        merchantName = in.readString();
        // Address's class loader is passed so the nested Address can be found; a null address
        // written by writeParcelable reads back as null.
        address = in.readParcelable(Address.class.getClassLoader());
        distance = in.readDouble();
        // Booleans travel as one byte each: 1 for true, 0 for false.
        featured = in.readByte() != 0;
        favorite = in.readByte() != 0;
        logoImage = in.readParcelable(Image.class.getClassLoader());
        mainMerchantImage = in.readParcelable(Image.class.getClassLoader());
        // Each offer is rebuilt through Offer.CREATOR, which must match what writeTypedList wrote.
        offerList = in.createTypedArrayList(Offer.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Address getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Only this object changes; a copy already passed to another screen through a parcel keeps its
     * old value.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Image getLogoImage() {
        return logoImage;
    }

    public Image getMainMerchantImage() {
        return mainMerchantImage;
    }

    public List<Offer> getOfferList() {
        return offerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(merchantName);
        dest.writeParcelable(address, flags);
        dest.writeDouble(distance);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeParcelable(logoImage, flags);
        dest.writeParcelable(mainMerchantImage, flags);
        dest.writeTypedList(offerList);
    }
}
