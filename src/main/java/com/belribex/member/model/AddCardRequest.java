/*
 * A mutable holder that gathers the inputs for adding a card: payment card details, renewal and
 * shipping choices, linked ids and extra text. Every field is set through setters after the
 * implicit no-argument constructor. Nothing is checked or derived here.
 */
package com.belribex.member.model;

public class AddCardRequest {
    private String cardCode;
    /**
     * Both booleans stay false until they are set.
     */
    private boolean autoRenew;
    private boolean includeShipping;
    private String ccNo;
    private String ccCvv;
    /**
     * Expiry month and year are kept as strings, so a value such as "07" keeps its leading zero.
     */
    private String expMonth;
    private String expYear;
    /**
     * The ids are primitive ints, so an id that is never set reads as 0, not null.
     */
    private int beneficiaryId;
    private int shippingId;
    /**
     * May stay null when the caller has nothing extra to add.
     */
    private String additionalInfo;

    // -------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public boolean isIncludeShipping() {
        return includeShipping;
    }

    public void setIncludeShipping(boolean includeShipping) {
        this.includeShipping = includeShipping;
    }

    public String getCcNo() {
        return ccNo;
    }

    public void setCcNo(String ccNo) {
        this.ccNo = ccNo;
    }

    public String getCcCvv() {
        return ccCvv;
    }

    public void setCcCvv(String ccCvv) {
        this.ccCvv = ccCvv;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public int getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(int beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public int getShippingId() {
        return shippingId;
    }

    public void setShippingId(int shippingId) {
        this.shippingId = shippingId;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
