/*
 * Holds one process-wide, mutable set of auto-renew choices (membership, product, credit card,
 * address and shipping amount), so separate screens can read and write the same selection through
 * getCurrent. Nothing is persisted; values live until clear is called or the process ends.
 */
package com.belribex.member.util;

import com.belribex.member.model.Address;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipProduct;

public class AutoRenewHolder {

    /**
     * Created eagerly at class load and never reassigned, so getCurrent never returns null.
     */
    private static volatile AutoRenewHolder current = new AutoRenewHolder();

    private CreditCard selectedCreditCard;
    private Membership membership;
    private MembershipProduct product;

    private Address selectedAddress;
    /**
     * A plain double that starts at 0 and returns to 0 on clear.
     */
    private double selectedShipping;

    public static AutoRenewHolder getCurrent() {
        return current;
    }

    private AutoRenewHolder() {
        selectedShipping = 0;
    }

    public Membership getMembership() {
        return membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    public MembershipProduct getProduct() {
        return product;
    }

    public void setProduct(MembershipProduct product) {
        this.product = product;
    }

    public Address getSelectedAddress () { return selectedAddress; }

    public double getSelectedShipping() {
        return selectedShipping;
    }

    public void setSelectedAddress(Address selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedShipping(double selectedShipping) {
        this.selectedShipping = selectedShipping;
    }

    public CreditCard getSelectedCreditCard() {
        return selectedCreditCard;
    }

    public void setSelectedCreditCard(CreditCard selectedCreditCard) {
        this.selectedCreditCard = selectedCreditCard;
    }


    /**
     * Resets all five fields together; if it is not called when a flow ends, a later flow will see
     * the earlier choices.
     */
    public void clear() {
        this.membership = null;
        this.product = null;
        this.selectedCreditCard = null;
        this.selectedAddress = null;
        this.selectedShipping = 0;
    }

}
