/*
 * Carries a single integer id between Android components as a Parcelable. writeToParcel writes the
 * id and the Parcel constructor reads it back. If fields are added, both must write and read them
 * in the same order. CREATOR is what the framework uses to rebuild single instances and arrays
 * from a parcel.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoRenewProductInfo implements Parcelable {

    private int id;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public AutoRenewProductInfo(Parcel in) {
        // Reads in the same order writeToParcel writes: one int.
        id = in.readInt();
    }

    // -------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The name CREATOR and its public static final form are required for the framework to find it.
     */
    public static final Creator<AutoRenewProductInfo> CREATOR = new Creator<AutoRenewProductInfo>() {
        @Override
        public AutoRenewProductInfo createFromParcel(Parcel in) {
            return new AutoRenewProductInfo(in);
        }

        @Override
        public AutoRenewProductInfo[] newArray(int size) {
            return new AutoRenewProductInfo[size];
        }
    };
}
