/*
 * Carries a member's summary figures: a logo path, merchant and offer counts, an upgraded flag and
 * a savings amount, all filled by the constructor. beneficiary and newLogoPath are not constructor
 * arguments, so they stay null until their setters are called. toString prints every field, both
 * logo paths included, on one line.
 */
package com.belribex.member.model;

public class MemberStatistics {


    private String logoPath;
    private int merchantsCount;
    private int offersCount;
    private boolean upgradedMember;
    private double userSavings;
    /**
     * Stays null unless setBeneficiary is called, and toString then prints null for it.
     */
    private Beneficiar beneficiary;
    /**
     * Kept apart from logoPath, and nothing in this class copies one into the other, so callers
     * choose which of the two to read.
     */
    private String newLogoPath;

    public MemberStatistics(String logo, int merchants, int offers, boolean upgradedMember, double savings) {
        this.logoPath = logo;
        this.merchantsCount = merchants;
        this.offersCount = offers;
        this.upgradedMember = upgradedMember;
        this.userSavings = savings;
    }

    public Beneficiar getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(Beneficiar beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNewLogoPath() {
        return newLogoPath;
    }

    public void setNewLogoPath(String newLogoPath) {
        this.newLogoPath = newLogoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public int getMerchantsCount() {
        return merchantsCount;
    }

    public void setMerchantsCount(int merchantsCount) {
        this.merchantsCount = merchantsCount;
    }

    public int getOffersCount() {
        return offersCount;
    }

    public void setOffersCount(int offersCount) {
        this.offersCount = offersCount;
    }

    public double getUserSavings() {
        return userSavings;
    }

    public void setUserSavings(double userSavings) {
        this.userSavings = userSavings;
    }

    public boolean isUpgradedMember() {
        return upgradedMember;
    }

    public void setUpgradedMember(boolean upgradedMember) {
        this.upgradedMember = upgradedMember;
    }

    @Override
    public String toString() {
        // The print order differs from the declaration order: userSavings comes before
        // upgradedMember.
        return "MemberStatistics{" +
                "logoPath='" + logoPath + '\'' +
                ", merchantsCount=" + merchantsCount +
                ", offersCount=" + offersCount +
                ", userSavings=" + userSavings +
                ", upgradedMember=" + upgradedMember +
                ", beneficiary=" + beneficiary +
                ", newLogoPath='" + newLogoPath + '\'' +
                '}';
    }
}
