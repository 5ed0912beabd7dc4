package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A market the app serves, with its centre point. toString gives the name, which is what the
 * market spinners show.
 */
public class ActiveMarket implements Parcelable {

    public static final Creator<ActiveMarket> CREATOR = new Creator<ActiveMarket>() {
        @Override
        public ActiveMarket createFromParcel(Parcel in) {
            return new ActiveMarket(in);
        }

        @Override
        public ActiveMarket[] newArray(int size) {
            return new ActiveMarket[size];
        }
    };

    /**
     * Public because callers read it directly as well as through getId.
     */
    public long id;
    private String name;
    private double lat;
    private double lng;

    public ActiveMarket(long id, String name, double lat, double lng) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, lat, lng.
     */
    protected ActiveMarket(Parcel in) {
        id = in.readLong();
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public String toString() {
        return name;
    }
}
