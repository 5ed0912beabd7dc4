/*
 * Holds an offer's data, from dates and redemption limits to merchant, locations, products and
 * usage figures, and carries it between components through Android's Parcel. writeToParcel and the
 * Parcel constructor walk the same fields in the same order, and CREATOR connects that constructor
 * to the Parcelable machinery. twoInOne travels as a three-state byte, and offerType through Java
 * serialization. The remaining getters and setters are plain field access.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Offer read from JSON and passed between Android components as a Parcelable. merchant travels
 * in the parcel as JSON text.
 */
public class Offer implements Parcelable {

    private long id;
    private String startDate;
    private String endDate;
    /**
     * The annotation names the same key as the field, so it leaves Gson's mapping unchanged.
     */
    @SerializedName("lastRedeemDate")
    private String lastRedeemDate;
    private String lastRedeemDateFormatted;
    private int possibleRedeemCount;
    private boolean canRedeem;
    private String description;
    private OfferType offerType;
    /**
     * Boxed, so it can be null as well as true or false, and the parcel code keeps all three
     * states.
     */
    private Boolean twoInOne;
    /**
     * The JSON key limited fills isLimited. The accessors isLimited and setLimited follow the key,
     * not the field name.
     */
    @SerializedName("limited")
    private boolean isLimited;
    /**
     * The JSON key restrDisclaimer lands in restriction.
     */
    @SerializedName("restrDisclaimer")
    private String restriction;
    /**
     * The JSON key products maps here, and the accessors call it membershipCardProducts.
     */
    @SerializedName("products")
    private List<MembershipProduct> membershipProducts;
    private boolean hideQrCode;
    private String additionalText;
    private MerchantDetails merchant;
    private Location[] locations;
    private String startDateFormatted;
    private String status;
    private double avgDiscount;
    private double avgSales;
    private long memberCount;
    private String validationNumber;
    private double donation;
    private String usedAtDateTime;
    private String usedAtDateTimeFormatted;

    /**
     * Takes every field by position in declaration order, so arguments must follow that order
     * exactly. Neighbouring String and double parameters would still compile if swapped.
     */
    public Offer(long id, String startDate, String endDate, String lastRedeemDate, String lastRedeemDateFormatted, int possibleRedeemCount, boolean canRedeem, String description, OfferType offerType, Boolean twoInOne, boolean isLimited, String restriction, List<MembershipProduct> membershipProducts, boolean hideQrCode, String additionalText, MerchantDetails merchant, Location[] locations, String startDateFormatted, String status, double avgDiscount, double avgSales, long memberCount, String validationNumber, double donation, String usedAtDateTime, String usedAtDateTimeFormatted) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.lastRedeemDate = lastRedeemDate;
        this.lastRedeemDateFormatted = lastRedeemDateFormatted;
        this.possibleRedeemCount = possibleRedeemCount;
        this.canRedeem = canRedeem;
        this.description = description;
        this.offerType = offerType;
        this.twoInOne = twoInOne;
        this.isLimited = isLimited;
        this.restriction = restriction;
        this.membershipProducts = membershipProducts;
        this.hideQrCode = hideQrCode;
        this.additionalText = additionalText;
        this.merchant = merchant;
        this.locations = locations;
        this.startDateFormatted = startDateFormatted;
        this.status = status;
        this.avgDiscount = avgDiscount;
        this.avgSales = avgSales;
        this.memberCount = memberCount;
        this.validationNumber = validationNumber;
        this.donation = donation;
        this.usedAtDateTime = usedAtDateTime;
        this.usedAtDateTimeFormatted = usedAtDateTimeFormatted;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. One read out of step shifts
     * every value after it.
     */
    protected Offer(Parcel in) {
        id = in.readLong();
        startDate = in.readString();
        endDate = in.readString();
        lastRedeemDate = in.readString();
        lastRedeemDateFormatted = in.readString();
        possibleRedeemCount = in.readInt();
        // Booleans travel as one byte, and any non-zero byte reads as true.
        canRedeem = in.readByte() != 0;
        description = in.readString();
        byte tmpTwoInOne = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 (or any other value)
        // gives false.
        twoInOne = tmpTwoInOne == 0 ? null : tmpTwoInOne == 1;
        isLimited = in.readByte() != 0;
        restriction = in.readString();
        // Rebuilds the list with MembershipProduct.CREATOR. A null list written by writeTypedList
        // comes back as null.
        membershipProducts = in.createTypedArrayList(MembershipProduct.CREATOR);
        hideQrCode = in.readByte() != 0;
        additionalText = in.readString();
        // Rebuilds the array with Location.CREATOR in the same way, and a null array also comes
        // back as null.
        locations = in.createTypedArray(Location.CREATOR);
        startDateFormatted = in.readString();
        status = in.readString();
        avgDiscount = in.readDouble();
        avgSales = in.readDouble();
        memberCount = in.readLong();
        validationNumber = in.readString();
        donation = in.readDouble();
        usedAtDateTime = in.readString();
        usedAtDateTimeFormatted = in.readString();
        // Read back through Java serialization, which stores and restores enum constants by name.
        offerType = (OfferType) in.readSerializable();
        // merchant is rebuilt by parsing JSON, so the result is a new object, not the one that was
        // written. If merchant was null, toJson wrote the text null, and fromJson turns it back
        // into null.
        merchant = new Gson().fromJson(in.readString(), MerchantDetails.class);
    }


    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(lastRedeemDate);
        dest.writeString(lastRedeemDateFormatted);
        dest.writeInt(possibleRedeemCount);
        dest.writeByte((byte) (canRedeem ? 1 : 0));
        dest.writeString(description);
        // Encodes twoInOne as 0 for null, 1 for true and 2 for false, and the constructor reverses
        // this mapping.
        dest.writeByte((byte) (twoInOne == null ? 0 : twoInOne ? 1 : 2));
        dest.writeByte((byte) (isLimited ? 1 : 0));
        dest.writeString(restriction);
        // Pairs with createTypedArrayList on the read side; changing either to another list call
        // breaks the round trip.
        dest.writeTypedList(membershipProducts);
        dest.writeByte((byte) (hideQrCode ? 1 : 0));
        dest.writeString(additionalText);
        dest.writeTypedArray(locations, flags);
        dest.writeString(startDateFormatted);
        dest.writeString(status);
        dest.writeDouble(avgDiscount);
        dest.writeDouble(avgSales);
        dest.writeLong(memberCount);
        dest.writeString(validationNumber);
        dest.writeDouble(donation);
        dest.writeString(usedAtDateTime);
        dest.writeString(usedAtDateTimeFormatted);
        // offerType and merchant go last, after all primitive and string fields, in the same order
        // the constructor reads them.
        dest.writeSerializable(offerType);
        // A default Gson writes every non-null field of merchant, including the nested address,
        // images and categories. Null fields are left out and come back as null.
        dest.writeString(new Gson().toJson(merchant));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLastRedeemDate() {
        return lastRedeemDate;
    }

    public void setLastRedeemDate(String lastRedeemDate) {
        this.lastRedeemDate = lastRedeemDate;
    }

    public String getLastRedeemDateFormatted() {
        return lastRedeemDateFormatted;
    }

    public void setLastRedeemDateFormatted(String lastRedeemDateFormatted) {
        this.lastRedeemDateFormatted = lastRedeemDateFormatted;
    }

    public int getPossibleRedeemCount() {
        return possibleRedeemCount;
    }

    public void setPossibleRedeemCount(int possibleRedeemCount) {
        this.possibleRedeemCount = possibleRedeemCount;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    public Boolean getTwoInOne() {
        return twoInOne;
    }

    public void setTwoInOne(Boolean twoInOne) {
        this.twoInOne = twoInOne;
    }

    public boolean isLimited() {
        return isLimited;
    }

    /**
     * The setter name follows the JSON key, and it writes the isLimited field.
     */
    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this offer.
     */
    public List<MembershipProduct> getMembershipCardProducts() {
        return membershipProducts;
    }

    public void setMembershipCardProducts(List<MembershipProduct> membershipProducts) {
        this.membershipProducts = membershipProducts;
    }

    public boolean isHideQrCode() {
        return hideQrCode;
    }

    public void setHideQrCode(boolean hideQrCode) {
        this.hideQrCode = hideQrCode;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public MerchantDetails getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantDetails merchant) {
        this.merchant = merchant;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this offer's locations.
     */
    public Location[] getLocations() {
        return locations;
    }

    public void setLocations(Location[] locations) {
        this.locations = locations;
    }

    public String getStartDateFormatted() {
        return startDateFormatted;
    }

    public void setStartDateFormatted(String startDateFormatted) {
        this.startDateFormatted = startDateFormatted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getAvgDiscount() {
        return avgDiscount;
    }

    public void setAvgDiscount(double avgDiscount) {
        this.avgDiscount = avgDiscount;
    }

    public double getAvgSales() {
        return avgSales;
    }

    public void setAvgSales(double avgSales) {
        this.avgSales = avgSales;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public String getValidationNumber() {
        return validationNumber;
    }

    public void setValidationNumber(String validationNumber) {
        this.validationNumber = validationNumber;
    }

    public double getDonation() {
        return donation;
    }

    public void setDonation(double donation) {
        this.donation = donation;
    }

    public String getUsedAtDateTime() {
        return usedAtDateTime;
    }

    public void setUsedAtDateTime(String usedAtDateTime) {
        this.usedAtDateTime = usedAtDateTime;
    }

    public String getUsedAtDateTimeFormatted() {
        return usedAtDateTimeFormatted;
    }

    public void setUsedAtDateTimeFormatted(String usedAtDateTimeFormatted) {
        this.usedAtDateTimeFormatted = usedAtDateTimeFormatted;
    }

    public static Creator<Offer> getCREATOR() {
        return CREATOR;
    }

    /**
     * The Parcelable framework reads this public static CREATOR field to rebuild an Offer.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

}
