/*
 * Holds three redemption aggregates: a count, a discount total and a donation total. The
 * constructor sets all three together, and each can be changed on its own through its setter.
 * There is no logic here, so the values mean only what the code building the object puts in.
 */
package com.belribex.member.model;

public class MemberRedeemStatistics {

    private int redeemTotal;
    private double totalDiscount;
    private double totalDonations;

    public MemberRedeemStatistics(int redeemTotal, double totalDiscount, double totalDonations) {
        this.redeemTotal = redeemTotal;
        this.totalDiscount = totalDiscount;
        this.totalDonations = totalDonations;
    }

    public int getRedeemTotal() {
        return redeemTotal;
    }

    public void setRedeemTotal(int redeemTotal) {
        this.redeemTotal = redeemTotal;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getTotalDonations() {
        return totalDonations;
    }

    public void setTotalDonations(double totalDonations) {
        this.totalDonations = totalDonations;
    }

}
