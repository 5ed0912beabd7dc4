/*
 * Reads only the memberships list from a member details answer with Gson; other keys in it are
 * ignored.
 */
package com.belribex.member.view.activity.signature2.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member details answer read for its memberships.
 */
public class GetPurchasesResponseBody {

    @SerializedName("memberships")
    @Expose
    private List<Membership> memberships;

    /**
     * Null when the answer has no memberships key.
     */
    public List<Membership> getMemberships() {
        return memberships;
    }
}
