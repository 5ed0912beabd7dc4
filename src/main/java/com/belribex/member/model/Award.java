/*
 * Award is parceled field by field: the Parcel constructor reads the five fields in the order and
 * types writeToParcel writes them, so adding or moving a field means changing both sides together.
 * Its only constructor takes a Parcel.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A loyalty award: earned after requiredOfferRedemptions redemptions between its start and end
 * dates.
 */
public class Award implements Parcelable {

    /**
     * The platform looks up this static CREATOR to rebuild an Award from a parcel and to size
     * typed arrays of it.
     */
    public static final Creator<Award> CREATOR = new Creator<Award>() {
        @Override
        public Award createFromParcel(Parcel in) {
            return new Award(in);
        }

        @Override
        public Award[] newArray(int size) {
            return new Award[size];
        }
    };

    private String name;
    private int requiredOfferRedemptions;
    private String startDate;
    private String endDate;
    /**
     * Kept beside endDate as a separate string; nothing here derives one from the other.
     */
    private String endDateFormatted;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Award(Parcel in) {
        name = in.readString();
        // An int, matching the writeInt in writeToParcel; reading it with any other type would
        // shift every field after it.
        requiredOfferRedemptions = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        endDateFormatted = in.readString();
    }

    public String getName() {
        return name;
    }

    public int getRequiredOfferRedemptions() {
        return requiredOfferRedemptions;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateFormatted() {
        return endDateFormatted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(requiredOfferRedemptions);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(endDateFormatted);
    }
}
