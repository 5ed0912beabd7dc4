/*
 * Holds one count, the offer redemptions made toward a reward, read from JSON under the matching
 * key. It can be passed between Android components as a Parcelable. writeToParcel writes the count
 * as a single int, and the Parcel constructor reads it back when CREATOR calls it. The two must
 * stay in step if fields are added.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberAwardStatistic implements Parcelable
{

    @SerializedName("offerRedemptionsTowardsReward")
    private int offerRedemptionsTowardsReward;

    public MemberAwardStatistic(int offerRedemptionsTowardsReward) {
        this.offerRedemptionsTowardsReward = offerRedemptionsTowardsReward;
    }

    /**
     * Reads the single int written by writeToParcel. Any new field must be read here in the same
     * position it is written.
     */
    protected MemberAwardStatistic(Parcel source ) {

        this.offerRedemptionsTowardsReward = source.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a Parcel.
     */
    public static final Creator<MemberAwardStatistic> CREATOR = new Creator<MemberAwardStatistic>() {
        @Override
        public MemberAwardStatistic createFromParcel(Parcel in) {
            return new MemberAwardStatistic(in);
        }

        @Override
        public MemberAwardStatistic[] newArray(int size) {
            return new MemberAwardStatistic[size];
        }
    };

    public int getOfferRedemptionsTowardsReward() {
        return offerRedemptionsTowardsReward;
    }

    public void setOfferRedemptionsTowardsReward(int offerRedemptionsTowardsReward) {
        this.offerRedemptionsTowardsReward = offerRedemptionsTowardsReward;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.offerRedemptionsTowardsReward);
    }

    @Override
    public String toString() {
        return "MemberAwardStatistic{" +
                "offerRedemptionsTowardsReward=" + offerRedemptionsTowardsReward +
                '}';
    }

    /**
     * Returns 0, declaring no file descriptors in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
