package com.belribex.member.model;

/**
 * A school or non-profit a member can support. organization is "SCHOOL" or "NONPROFIT".
 */
public class Beneficiar {

    private int id;
    private String name;
    private String organization;
    private double totalDonations;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrganization() {
        return organization;
    }

    public double getTotalDonations() {
        return totalDonations;
    }
}
