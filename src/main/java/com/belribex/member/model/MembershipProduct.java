/*
 * Holds one membership product's id, name, image, renewal flags and prices as read from the
 * server. It can be passed between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must stay in step field by field, and CREATOR is what rebuilds single instances and
 * arrays from a parcel.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A membership product as offers and memberships carry it. Parcelable because Offer writes its
 * list of these into its own parcel.
 */
public class MembershipProduct implements Parcelable {

    private long id;
    private String name;
    private Image image;
    private boolean autoRenewable;
    private boolean upgradeProduct;
    /**
     * Example: a totalPrice of 25.0 with a shippingCost of 5.0 gives a price alone of 20.0.
     */
    private double totalPrice;
    private double shippingCost;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public boolean isAutoRenewable() {
        return autoRenewable;
    }

    public boolean isUpgradeProduct() {
        return upgradeProduct;
    }

    /**
     * Includes shipping; callers subtract getShippingCost for the price alone.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Writes the Image's own parcel, so Image must be Parcelable; a null image is written as
        // null and read back as null.
        dest.writeParcelable(this.image, flags);
        // Each flag takes one byte, 1 for true and 0 for false; the constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.autoRenewable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.upgradeProduct ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.shippingCost);
    }

    protected MembershipProduct(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // Image's class loader is passed so the framework can find the Image class while
        // unmarshalling.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.autoRenewable = in.readByte() != 0;
        this.upgradeProduct = in.readByte() != 0;
        this.totalPrice = in.readDouble();
        this.shippingCost = in.readDouble();
    }

    /**
     * Android looks up this public static field by name; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<MembershipProduct> CREATOR = new Creator<MembershipProduct>() {
        @Override
        public MembershipProduct createFromParcel(Parcel source) {
            return new MembershipProduct(source);
        }

        @Override
        public MembershipProduct[] newArray(int size) {
            return new MembershipProduct[size];
        }
    };
}
