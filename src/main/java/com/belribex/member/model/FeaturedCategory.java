/*
 * Category entry with a name and level that Gson maps by the keys name and level and that Android
 * can parcel. writeToParcel writes name then level, and the Parcel constructor reads them back in
 * that same order. That constructor is the only one declared, so other instances come from Gson,
 * which fills fields directly.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedCategory implements Parcelable {

    /**
     * Android rebuilds instances through the protected Parcel constructor, and newArray sizes
     * typed arrays.
     */
    public static final Creator<FeaturedCategory> CREATOR = new Creator<FeaturedCategory>() {
        @Override
        public FeaturedCategory createFromParcel(Parcel in) {
            return new FeaturedCategory(in);
        }

        @Override
        public FeaturedCategory[] newArray(int size) {
            return new FeaturedCategory[size];
        }
    };
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("level")
    private String level;

    /**
     * Read order must match writeToParcel: name first, then level.
     */
    protected FeaturedCategory(Parcel in) {
        name = in.readString();
        level = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * 0 means no file descriptors are parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(level);
    }

    @Override
    public String toString() {
        return "FeaturedCategory{" +
                "name='" + name + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
