/*
 * Pairs an award with the member's statistics for it, a flag saying whether the member may redeem
 * it, and when and where it was redeemed. Gson fills it from JSON using the keys named on each
 * field: "memberStatistics" lands in statistic and "location" in awardLocation. As a Parcelable it
 * can be passed between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR rebuilds instances.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PotentialAndRedeemedAwards implements Parcelable {

    @SerializedName("award")
    private Award award;
    @SerializedName("memberStatistics")
    private MemberAwardStatistic statistic;
    /**
     * Taken as received from JSON; nothing in this class derives it from the award or statistic.
     */
    @SerializedName("memberCanRedeemAward")
    private boolean memberCanRedeemAward;
    /**
     * Both redemption strings are stored as received, with no parsing or formatting here, and stay
     * null when the JSON omits them.
     */
    @SerializedName("redeemedOn")
    private String redeemedOn;
    @SerializedName("redeemedOnFormatted")
    private String redeemedOnFormatted;
    @SerializedName("location")
    private AwardLocation awardLocation;

    public PotentialAndRedeemedAwards(Award award, MemberAwardStatistic statistic, boolean memberCanRedeemAward,
                                      String redeemedOn, String redeemedOnFormatted, AwardLocation awardLocation) {
        this.award = award;
        this.statistic = statistic;
        this.memberCanRedeemAward = memberCanRedeemAward;
        this.redeemedOn = redeemedOn;
        this.redeemedOnFormatted = redeemedOnFormatted;
        this.awardLocation = awardLocation;
    }

    public Award getAward() {
        return award;
    }

    public void setAward(Award award) {
        this.award = award;
    }

    public MemberAwardStatistic getStatistic() {
        return statistic;
    }

    public void setStatistic(MemberAwardStatistic statistic) {
        this.statistic = statistic;
    }

    public boolean isMemberCanRedeemAward() {
        return memberCanRedeemAward;
    }

    public void setMemberCanRedeemAward(boolean memberCanRedeemAward) {
        this.memberCanRedeemAward = memberCanRedeemAward;
    }

    public String getRedeemedOn() {
        return redeemedOn;
    }

    public void setRedeemedOn(String redeemedOn) {
        this.redeemedOn = redeemedOn;
    }

    public String getRedeemedOnFormatted() {
        return redeemedOnFormatted;
    }

    public void setRedeemedOnFormatted(String redeemedOnFormatted) {
        this.redeemedOnFormatted = redeemedOnFormatted;
    }

    public AwardLocation getAwardLocation() {
        return awardLocation;
    }

    public void setAwardLocation(AwardLocation awardLocation) {
        this.awardLocation = awardLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: two nested parcelables, the flag as one byte, two
        // strings, then the location parcelable. The constructor below reads them back in that
        // same sequence.
        dest.writeParcelable(this.award, flags);
        dest.writeParcelable(this.statistic, flags);
        // The flag is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.memberCanRedeemAward ? (byte) 1 : (byte) 0);
        dest.writeString(this.redeemedOn);
        dest.writeString(this.redeemedOnFormatted);
        dest.writeParcelable(this.awardLocation, flags);
    }

    protected PotentialAndRedeemedAwards(Parcel in) {
        // Each nested type is read with its own class loader so the Parcel can find its CREATOR. A
        // null written by writeParcelable comes back as null.
        this.award = in.readParcelable(Award.class.getClassLoader());
        this.statistic = in.readParcelable(MemberAwardStatistic.class.getClassLoader());
        this.memberCanRedeemAward = in.readByte() != 0;
        this.redeemedOn = in.readString();
        this.redeemedOnFormatted = in.readString();
        this.awardLocation = in.readParcelable(AwardLocation.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when recreating the object, or an array of it, from
     * a Parcel.
     */
    public static final Creator<PotentialAndRedeemedAwards> CREATOR = new Creator<PotentialAndRedeemedAwards>() {
        @Override
        public PotentialAndRedeemedAwards createFromParcel(Parcel source) {
            return new PotentialAndRedeemedAwards(source);
        }

        @Override
        public PotentialAndRedeemedAwards[] newArray(int size) {
            return new PotentialAndRedeemedAwards[size];
        }
    };

    @Override
    public String toString() {
        // Nested objects print through their own toString. The two date strings are quoted, so a
        // null reads as 'null'.
        return "PotentialAndRedeemedAwards{" +
                "award=" + award +
                ", statistic=" + statistic +
                ", memberCanRedeemAward=" + memberCanRedeemAward +
                ", redeemedOn='" + redeemedOn + '\'' +
                ", redeemedOnFormatted='" + redeemedOnFormatted + '\'' +
                ", awardLocation=" + awardLocation +
                '}';
    }
}
