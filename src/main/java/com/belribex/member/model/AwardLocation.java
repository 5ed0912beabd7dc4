/*
 * A Parcelable that carries a single name, written and read as one string; its only constructor
 * takes a Parcel.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location an award belongs to.
 */
public class AwardLocation implements Parcelable {

    public static final Creator<AwardLocation> CREATOR = new Creator<AwardLocation>() {
        @Override
        public AwardLocation createFromParcel(Parcel in) {
            return new AwardLocation(in);
        }

        @Override
        public AwardLocation[] newArray(int size) {
            return new AwardLocation[size];
        }
    };

    private String name;

    /**
     * A null name comes back as null, since writeString and readString both carry null.
     */
    protected AwardLocation(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
