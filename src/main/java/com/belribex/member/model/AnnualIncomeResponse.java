/*
 * Wraps the list of annual income entries that Gson reads from the "annualIncomes" JSON key.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnualIncomeResponse {
    /**
     * The annotation, not the field name, decides which JSON key fills this list.
     */
    @SerializedName("annualIncomes")
    private List<AnnualIncome> annualIncomeList;

    public AnnualIncomeResponse(List<AnnualIncome> annualIncomeList) {
        this.annualIncomeList = annualIncomeList;
    }

    public List<AnnualIncome> getAnnualIncomeList() {
        return annualIncomeList;
    }

    public void setAnnualIncomeList(List<AnnualIncome> annualIncomeList) {
        this.annualIncomeList = annualIncomeList;
    }
}
