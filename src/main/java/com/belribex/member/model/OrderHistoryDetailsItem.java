package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a past order. productPrice is the line total (unit price times quantity).
 * Parcelable because OrderHistoryItem writes a list of these into its parcel.
 */
public class OrderHistoryDetailsItem implements Parcelable {

    private String productName;
    private int quantity;
    private double productPrice;

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getProductPrice() {
        return productPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeInt(this.quantity);
        dest.writeDouble(this.productPrice);
    }

    protected OrderHistoryDetailsItem(Parcel in) {
        this.productName = in.readString();
        this.quantity = in.readInt();
        this.productPrice = in.readDouble();
    }

    public static final Creator<OrderHistoryDetailsItem> CREATOR = new Creator<OrderHistoryDetailsItem>() {
        @Override
        public OrderHistoryDetailsItem createFromParcel(Parcel source) {
            return new OrderHistoryDetailsItem(source);
        }

        @Override
        public OrderHistoryDetailsItem[] newArray(int size) {
            return new OrderHistoryDetailsItem[size];
        }
    };
}
