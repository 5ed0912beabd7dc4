package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A physical card attached to a membership. Callers only test whether a membership has one, so
 * no field of it is read. Parcelable because CustomerDetails writes its card list into its
 * parcel.
 */
public class ProductCard implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ProductCard(Parcel in) {
    }

    public static final Creator<ProductCard> CREATOR = new Creator<ProductCard>() {
        @Override
        public ProductCard createFromParcel(Parcel source) {
            return new ProductCard(source);
        }

        @Override
        public ProductCard[] newArray(int size) {
            return new ProductCard[size];
        }
    };
}
