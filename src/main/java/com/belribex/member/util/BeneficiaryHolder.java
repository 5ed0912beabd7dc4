/*
 * Keeps one shared beneficiary choice and its additional text between screens through getCurrent,
 * until clear sets both to null.
 */
package com.belribex.member.util;

import com.belribex.member.model.Beneficiar;

public class BeneficiaryHolder {

    private static volatile BeneficiaryHolder current = new BeneficiaryHolder();

    private String additionalText;
    private Beneficiar selectedBeneficiary;

    public static BeneficiaryHolder getCurrent() {
        return current;
    }

    private BeneficiaryHolder() {
    }

    public void setAdditionalText(String additionalText) {
        // Writes go through current rather than this; because the constructor is private, only
        // current exists, so both refer to the same object.
        current.additionalText = additionalText;
    }

    public void setSelectedBeneficiary(Beneficiar selectedBeneficiary) {
        current.selectedBeneficiary = selectedBeneficiary;
    }

    public Beneficiar getSelectedBeneficiary() {
        return current.selectedBeneficiary;
    }

    public String getAdditionalText() {
        return current.additionalText;
    }

    public void clear() {
        current.setAdditionalText(null);
        current.setSelectedBeneficiary(null);
    }
}
