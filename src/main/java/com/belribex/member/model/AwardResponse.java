/*
 * Holds one award together with the member's statistics for it and whether the member may redeem
 * it, as read from JSON by Gson. Every field is filled through a @SerializedName key. The key
 * "memberStatistics" differs from the Java field name statistic, so only the annotation ties them
 * together.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

public class AwardResponse {
    @SerializedName("award")
    private Award award;

    /**
     * JSON key "memberStatistics" maps to the shorter field name statistic.
     */
    @SerializedName("memberStatistics")
    private MemberAwardStatistic statistic;

    /**
     * A primitive boolean, so a missing key leaves it false rather than null.
     */
    @SerializedName("memberCanRedeemAward")
    private boolean memberCanRedeemAward;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public AwardResponse(Award award, MemberAwardStatistic statistic, boolean memberCanRedeemAward) {
        this.award = award;
        this.statistic = statistic;
        this.memberCanRedeemAward = memberCanRedeemAward;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------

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

    @Override
    public String toString() {
        // The nested award and statistic are printed through their own toString methods.
        return "AwardResponse{" +
                "award=" + award +
                ", statistic=" + statistic +
                ", memberCanRedeemAward=" + memberCanRedeemAward +
                '}';
    }
}
