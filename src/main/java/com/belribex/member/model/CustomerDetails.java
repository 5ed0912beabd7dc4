/*
 * Holds a customer's profile as a mutable bean that Gson maps from JSON and that Android can pass
 * between components as a Parcelable. The birth date and the three lists are read and written
 * under renamed JSON keys. Three constructors fill different subsets of fields, and only the one
 * taking a market name also resolves activeMarket, by scanning the application-wide active market
 * list for a case-insensitive name match. setMarket, both setActiveMarket overloads and the
 * no-argument getFromAllMarkets keep market and activeMarket in step. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, since a Parcel carries no field
 * names.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.belribex.member.AxxessApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerDetails implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to size typed arrays for Parcel array reads.
     */
    public static final Creator<CustomerDetails> CREATOR = new Creator<CustomerDetails>() {
        @Override
        public CustomerDetails createFromParcel(Parcel in) {
            return new CustomerDetails(in);
        }

        @Override
        public CustomerDetails[] newArray(int size) {
            return new CustomerDetails[size];
        }
    };
    private long id;
    private String firstName;
    private String lastName;

    /**
     * Parceled as its enum ordinal, so the Parcel form depends on the declaration order of
     * Gender's constants.
     */
    private Gender gender;

    private String[] loyaltyCards;

    private boolean confirmed;

    private String city;

    private String state;

    private String address;

    private String email;

    private String phone;

    private boolean blocked;

    private boolean hasFacebook;

    private boolean hasGoogle;

    private boolean hasPush;

    private boolean notifyForNewOffers;

    private String pin;

    private String created;

    private String mobile;

    /**
     * The JSON key is birthDate; getBirthYear expects this text to start with the year followed by
     * a '-'.
     */
    @SerializedName("birthDate")
    private String birthdate;

    private String repeatedEmail;

    /**
     * Gson reads and writes this list under productCards; the address and membership lists below
     * are renamed the same way.
     */
    @SerializedName("productCards")
    private List<ProductCard> productCardList;

    @SerializedName("addresses")
    private List<Address> addressList;

    /**
     * Derived from market by name lookup and null when no active market matches; Gson fills fields
     * directly without running these constructors, so after parsing it holds only what the JSON
     * carried until something re-derives it.
     */
    private ActiveMarket activeMarket;

    private String market;

    @SerializedName("memberships")
    private List<Membership> membershipList;

    private String loyaltyCardCode;

    private String  awardCardCode;



    /**
     * Sets the editable profile fields plus the market name and resolves activeMarket at once, so
     * AxxessApplication's active market list must already be reachable; id stays 0 and the status
     * flags false.
     */
    public CustomerDetails(String email, String repeatedEmail, String firstName, String lastName, String city, String state, String address, String phone, String mobile,
                           Gender gender,
                           boolean notifyForNewOffers, String birthdate, String market) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.city = city;
        this.state = state;
        this.address = address;
        this.email = email;
        this.repeatedEmail = repeatedEmail;
        this.phone = phone;
        this.notifyForNewOffers = notifyForNewOffers;
        this.mobile = mobile;
        this.birthdate = birthdate;
        this.market = market;
        activeMarket = getFromAllMarkets(market);
    }

    /**
     * Linear scan of the application's active market list that returns the first entry whose name
     * equals market ignoring case. A null or unmatched market returns null, since
     * equalsIgnoreCase(null) is false. It reads no fields and changes no state.
     */
    public ActiveMarket getFromAllMarkets(String market) {


        ActiveMarket returnActiveMarket = null;

        for (ActiveMarket item : AxxessApplication.getInstance().getActiveMarketList()) {
            if (item.getName().equalsIgnoreCase(market)) {
                returnActiveMarket = item;
                break;
            }
        }

        return returnActiveMarket;

    }
    /**
     * Re-derives activeMarket from the stored market name, stores it and returns it, which is how
     * a parsed instance gets activeMarket in step with market.
     */
    public ActiveMarket getFromAllMarkets() {


        activeMarket = getFromAllMarkets(market);

        return activeMarket;

    }

    /**
     * Leaves market and activeMarket null because no market is passed; address, city, state and id
     * stay unset.
     */
    public CustomerDetails(String email, String firstName, String lastName, String phone, String mobile,
                           Gender gender,
                           boolean notifyForNewOffers, String birthdate) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.email = email;
        this.phone = phone;
        this.notifyForNewOffers = notifyForNewOffers;
        this.mobile = mobile;
        this.birthdate = birthdate;
    }

    /**
     * Fills identity and status fields but not market, activeMarket or the lists, which stay null
     * until set.
     */
    public CustomerDetails(long id, String firstName, String lastName, Gender gender, String[] loyaltyCards, boolean confirmed, String city, String state, String address, String email, String phone, boolean blocked,
                            boolean hasFacebook, boolean hasGoogle, boolean hasPush, boolean notifyForNewOffers, String pin, String created, String mobile, String birthdate) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.loyaltyCards = loyaltyCards;
        this.confirmed = confirmed;
        this.city = city;
        this.state = state;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.blocked = blocked;
        this.hasFacebook = hasFacebook;
        this.hasGoogle = hasGoogle;
        this.hasPush = hasPush;
        this.notifyForNewOffers = notifyForNewOffers;
        this.pin = pin;
        this.created = created;
        this.mobile = mobile;
        this.birthdate = birthdate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object.
     */
    public String[] getLoyaltyCards() {
        return loyaltyCards;
    }

    public void setLoyaltyCards(String[] loyaltyCards) {
        this.loyaltyCards = loyaltyCards;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isHasFacebook() {
        return hasFacebook;
    }

    public void setHasFacebook(boolean hasFacebook) {
        this.hasFacebook = hasFacebook;
    }

    public boolean isHasGoogle() {
        return hasGoogle;
    }

    public void setHasGoogle(boolean hasGoogle) {
        this.hasGoogle = hasGoogle;
    }

    public boolean isHasPush() {
        return hasPush;
    }

    public void setHasPush(boolean hasPush) {
        this.hasPush = hasPush;
    }

    public boolean isNotifyForNewOffers() {
        return notifyForNewOffers;
    }

    public void setNotifyForNewOffers(boolean notifyForNewOffers) {
        this.notifyForNewOffers = notifyForNewOffers;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthdate() {
        return birthdate;
    }

    /**
     * Example: "1990-05-12" gives indexOf('-') = 4, substring "1990", result 1990. A null
     * birthdate throws NullPointerException, text without '-' makes indexOf return -1 so substring
     * throws, and a non-numeric prefix throws NumberFormatException.
     */
    public int getBirthYear() {
        return Integer.parseInt(birthdate.substring(0, birthdate.indexOf('-')));
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public List<ProductCard> getProductCardList() {
        return productCardList;
    }

    public void setProductCardList(List<ProductCard> productCardList) {
        this.productCardList = productCardList;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Re-resolves activeMarket on every call; an unknown name leaves the name stored but
     * activeMarket null.
     */
    public void setMarket(String market) {
        this.market = market;
        activeMarket = getFromAllMarkets(market);
    }

    public ActiveMarket getActiveMarket() {
        return activeMarket;
    }

    /**
     * A null argument is ignored and both fields keep their values; otherwise market takes the
     * object's name, so later lookups by name agree with it.
     */
    public void setActiveMarket(ActiveMarket activeMarket) {

        if (activeMarket != null) {
            this.activeMarket = activeMarket;
            this.market = activeMarket.getName();
        }
    }

    /**
     * Same lookup as the no-argument getFromAllMarkets, without returning the result.
     */
    public void setActiveMarket() {
        activeMarket = getFromAllMarkets(getMarket());
    }

    public List<Membership> getMembershipList() {
        return membershipList;
    }

    public void setMembershipList(List<Membership> membershipList) {
        this.membershipList = membershipList;
    }

    public String getLoyaltyCardCode()  {   return loyaltyCardCode; }

    public void setLoyaltyCardCode(String loyaltyCardCode)   { this.loyaltyCardCode = loyaltyCardCode; }

    public String   getAwardCardCode()  { return awardCardCode; }

    public void setAwardCardCode(String awardCardCode)  { this.awardCardCode   = awardCardCode  ; }


    public String getRepeatedEmail() {
        return repeatedEmail;
    }

    public void setRepeatedEmail(String repeatedEmail) {
        this.repeatedEmail = repeatedEmail;
    }

    /**
     * 0 means the parceled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the read order in the Parcel constructor; adding or moving a field needs
     * the same change in both places. Booleans go as one byte each, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Log.i("reload4", "zaredi se");
        dest.writeLong(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        // -1 stands for a null gender because valid ordinals start at 0.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeStringArray(this.loyaltyCards);
        dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.repeatedEmail);
        dest.writeString(this.phone);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFacebook ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasGoogle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPush ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyForNewOffers ? (byte) 1 : (byte) 0);
        dest.writeString(this.pin);
        dest.writeString(this.created);
        dest.writeString(this.mobile);
        dest.writeString(this.birthdate);
        // Lists use the generic writeList, so each element is written with its own type tag;
        // activeMarket goes through writeParcelable, which also handles null.
        dest.writeList(this.productCardList);
        dest.writeList(this.addressList);
        dest.writeParcelable(this.activeMarket, flags);
        dest.writeString(this.market);
        dest.writeList(this.membershipList);
        dest.writeString(this.loyaltyCardCode);
        dest.writeString(this.awardCardCode);

    }

    /**
     * Mirrors writeToParcel field for field; reading in another order would shift every later
     * value.
     */
    protected CustomerDetails(Parcel in) {

        this.id = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        int tmpGender = in.readInt();
        // Turns the -1 sentinel back into null, otherwise indexes Gender.values() with the stored
        // ordinal.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        // createStringArray returns null when a null array was written.
        this.loyaltyCards = in.createStringArray();
        this.confirmed = in.readByte() != 0;
        this.city = in.readString();
        this.state = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.repeatedEmail = in.readString();
        this.phone = in.readString();
        this.blocked = in.readByte() != 0;
        this.hasFacebook = in.readByte() != 0;
        this.hasGoogle = in.readByte() != 0;
        this.hasPush = in.readByte() != 0;
        this.notifyForNewOffers = in.readByte() != 0;
        this.pin = in.readString();
        this.created = in.readString();
        this.mobile = in.readString();
        this.birthdate = in.readString();
        // Each list is created empty and then filled, so a list written as null comes back as an
        // empty list; the element class's loader lets the Parcel rebuild elements of that type.
        this.productCardList = new ArrayList<ProductCard>();
        in.readList(this.productCardList, ProductCard.class.getClassLoader());
        this.addressList = new ArrayList<Address>();
        in.readList(this.addressList, Address.class.getClassLoader());
        // Gives back null when null was written.
        this.activeMarket = in.readParcelable(ActiveMarket.class.getClassLoader());
        this.market = in.readString();
        this.membershipList = new ArrayList<Membership>();
        in.readList(this.membershipList,Membership.class.getClassLoader());
        this.loyaltyCardCode = in.readString();
        this.awardCardCode    = in.readString();

    }

    /**
     * Uses Arrays.toString so the loyalty card contents print rather than the array's identity.
     */
    @Override
    public String toString() {
        return "CustomerDetails{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender=" + gender +
                ", loyaltyCards=" + Arrays.toString(loyaltyCards) +
                ", confirmed=" + confirmed +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                ", repeatedEmail='" + repeatedEmail + '\'' +
                ", phone='" + phone + '\'' +
                ", blocked=" + blocked +
                ", hasFacebook=" + hasFacebook +
                ", hasGoogle=" + hasGoogle +
                ", hasPush=" + hasPush +
                ", notifyForNewOffers=" + notifyForNewOffers +
                ", pin='" + pin + '\'' +
                ", created='" + created + '\'' +
                ", mobile='" + mobile + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", productCardList=" + productCardList +
                ", addressList=" + addressList +
                ", market='" + market + '\'' +
                ", membershipList=" + membershipList +
                ", loyaltyCardCode='" + loyaltyCardCode + '\'' +
                ", awardCardCode='" + awardCardCode + '\'' +
                ", activeMarket=" + activeMarket +
                '}';
    }
}
