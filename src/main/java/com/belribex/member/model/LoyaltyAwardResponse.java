/*
 * Pairs two award lists, potential and redeemed, built together in the constructor and sent under
 * matching JSON keys. Both lists use the same element type, so only which list an entry sits in
 * tells the two kinds apart.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyAwardResponse
{

    @SerializedName("potentialAwards")
    private List<PotentialAndRedeemedAwards> potentialAwards;

    @SerializedName("redeemedAwards")
    private List<PotentialAndRedeemedAwards> redeemedAwards;

    /**
     * Takes potential awards first and redeemed awards second. Swapping the arguments still
     * compiles because both have the same type.
     */
    public LoyaltyAwardResponse(List<PotentialAndRedeemedAwards> potentialAwards, List<PotentialAndRedeemedAwards> redeemedAwards) {
        this.potentialAwards = potentialAwards;
        this.redeemedAwards = redeemedAwards;
    }

    public List<PotentialAndRedeemedAwards> getPotentialAwards() {
        return potentialAwards;
    }

    public void setPotentialAwards(List<PotentialAndRedeemedAwards> potentialAwards) {
        this.potentialAwards = potentialAwards;
    }

    public List<PotentialAndRedeemedAwards> getRedeemedAwards() {
        return redeemedAwards;
    }

    public void setRedeemedAwards(List<PotentialAndRedeemedAwards> redeemedAwards) {
        this.redeemedAwards = redeemedAwards;
    }
}
