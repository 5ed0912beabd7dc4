/*
 * Holds one page of beneficiaries and its paging details. Callers fill and read it through getters
 * and setters.
 */
package com.belribex.member.model;

import java.util.ArrayList;
import java.util.List;

public class GetBeneficiariesResponse {

    /**
     * Starts as an empty list, so getBeneficiaries returns an empty list rather than null unless
     * setBeneficiaries stores something else.
     */
    private List<Beneficiar> beneficiaries = new ArrayList<Beneficiar>();

    private PagingFilter paging;

    public List<Beneficiar> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(List<Beneficiar> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public PagingFilter getPaging() {
        return paging;
    }

    public void setPaging(PagingFilter paging) {
        this.paging = paging;
    }
}
