/*
 * Wraps a list of household members. It is carried under the JSON key "householdMembers" while the
 * field is householdMembersList, so the annotation, not the field name, fixes the format.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseholdMembersResponse{

    @SerializedName("householdMembers")
    private List<HouseholdMembers> householdMembersList;

    public HouseholdMembersResponse(List<HouseholdMembers> householdMembersList) {
        this.householdMembersList = householdMembersList;
    }

    public List<HouseholdMembers> getHouseholdMembersList() {
        return householdMembersList;
    }

    public void setHouseholdMembersList(List<HouseholdMembers> householdMembersList) {
        this.householdMembersList = householdMembersList;
    }
}
