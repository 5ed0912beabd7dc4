/*
 * Holds the data of an order being placed: line items, member and address ids, tax and shipping
 * amounts, the payment choice and card, and free-text fields such as notes, market and promo code.
 * Gson maps it to and from JSON. Each field's own name is the key, except orderItems, which
 * travels as "items". The no-arg constructor presets payment method and location, the
 * eleven-argument constructor fills most fields at once, and setters supply the rest.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    /**
     * Read and written under the JSON key "items", so renaming the Java field keeps the wire
     * format while changing the annotation breaks it.
     */
    @SerializedName("items")
    private List<OrderItem> orderItems;
    /**
     * The primitive fields default to 0 and are written by Gson even when no setter or constructor
     * ever touched them.
     */
    private long memberId;
    private double tax;
    private double shipping;
    private long shippingAddressId;
    private String paymentMethod;
    private CreditCard creditCard;
    private String notes;
    private String paymentLocation;
    private String fundraiserBenefit;
    private String market;
    private String promoCode;
    private String clientVersion;

    /**
     * Boxed so it can stay null; Gson leaves null fields out of its output by default, so the key
     * appears only after setBeneficiaryId receives a value.
     */
    private Integer beneficiaryId;
    /**
     * Like beneficiaryId, this has a setter but no getter, so the value leaves the object only
     * through reflection-based serialization such as Gson's.
     */
    private String additionalInfo;


    /**
     * These defaults are applied by the no-arg constructor only; passing null for either value to
     * the eleven-argument constructor leaves that field null.
     */
    private final static String PAYMENT_METHOD_CREDIT_CARD = "Credit card";
    private final static String PAYMENT_LOCATION_ONLINE = "Online";


    /**
     * Gson uses this constructor when it builds an Order from JSON, so "Credit card" and "Online"
     * survive unless the JSON carries paymentMethod or paymentLocation keys.
     */
    public Order() {
        this.paymentMethod = PAYMENT_METHOD_CREDIT_CARD;
        this.paymentLocation = PAYMENT_LOCATION_ONLINE;
    }

    /**
     * promoCode, clientVersion, beneficiaryId and additionalInfo are not among the arguments and
     * stay null until their setters run.
     */
    public Order(long memberId, List<OrderItem> orderItems, double tax, double shipping, long shippingAddressId,
                 String paymentMethod, CreditCard creditCard, String notes, String paymentLocation,
                 String fundraiserBenefit, String market) {
        this.memberId = memberId;
        this.orderItems = orderItems;
        this.tax = tax;
        this.shipping = shipping;
        this.shippingAddressId = shippingAddressId;
        this.paymentMethod = paymentMethod;
        this.creditCard = creditCard;
        this.notes = notes;
        this.paymentLocation = paymentLocation;
        this.fundraiserBenefit = fundraiserBenefit;
        this.market = market;
    }

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public long getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(long shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPaymentLocation() {
        return paymentLocation;
    }

    public void setPaymentLocation(String paymentLocation) {
        this.paymentLocation = paymentLocation;
    }

    public String getFundraiserBenefit() {
        return fundraiserBenefit;
    }

    public void setFundraiserBenefit(String fundraiserBenefit) {
        this.fundraiserBenefit = fundraiserBenefit;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null' and an empty
        // string as ''; for example notes "gift" prints as notes='gift', while market is printed
        // without quotes.
        return "Order{" +
                "memberId=" + memberId +
                ", orderItems=" + orderItems +
                ", tax=" + tax +
                ", shipping=" + shipping +
                ", shippingAddressId=" + shippingAddressId +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", creditCard=" + creditCard +
                ", notes='" + notes + '\'' +
                ", paymentLocation='" + paymentLocation + '\'' +
                ", fundraiserBenefit='" + fundraiserBenefit + '\'' +
                ", market=" + market +
                ", promoCode='" + promoCode + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                '}';
    }
}
