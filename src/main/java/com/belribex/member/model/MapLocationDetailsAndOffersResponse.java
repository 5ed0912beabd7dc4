/*
 * Holds a location's details, images, categories and offers, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and with the same encodings. CREATOR rebuilds objects by calling that
 * constructor. Nullable Booleans are packed into one byte each. Annotations bind several fields,
 * such as marketsList, category and offerList, to differently named JSON keys.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLocationDetailsAndOffersResponse implements Parcelable {

    /**
     * A primitive long, so an id that is never set stays 0 rather than null.
     */
    private long id;
    private String name;
    private String description;
    private Boolean active;
    private Boolean newLocation;

    @SerializedName("address")
    private Address address;

    private String phone;
    private String website;
    private String email;
    private String neighbourhood;

    @SerializedName("markets")
    private List<String> marketsList;

    private Boolean featured;

    @SerializedName("locationCategories")
    private List<FeaturedCategory> category;

    @SerializedName("merchantLogo")
    private Image merchantLogo;

    @SerializedName("mainMerchantImage")
    private Image mainMerchantImage;

    @SerializedName("offers")
    private List<Offer> offerList;

    /**
     * Takes all sixteen fields in declaration order and stores each reference as given.
     */
    public MapLocationDetailsAndOffersResponse( long id, String name, String description, Boolean active, Boolean newLocation, Address address, String phone,
                                                String website, String email, String neighbourhood, List<String> marketsList, Boolean featured,
                                                List<FeaturedCategory> category, Image merchantLogo, Image mainMerchantImage, List<Offer> offerList) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.active = active;
        this.newLocation = newLocation;
        this.address = address;
        this.phone = phone;
        this.website = website;
        this.email = email;
        this.neighbourhood = neighbourhood;
        this.marketsList = marketsList;
        this.featured = featured;
        this.category = category;
        this.merchantLogo = merchantLogo;
        this.mainMerchantImage = mainMerchantImage;
        this.offerList = offerList;
    }



    /**
     * Reads fields in the same order writeToParcel writes them. Changing one side without the
     * other shifts every later read and corrupts the rebuilt object.
     */
    protected MapLocationDetailsAndOffersResponse(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // byte flags: 0 = null, 1 = true, anything else = false
        byte tmpActive = in.readByte();
        // For example, true was written as 1 and reads back as TRUE. false was written as 2, fails
        // the == 1 test and becomes FALSE. null was written as 0 and stays null.
        active = tmpActive == 0 ? null : tmpActive == 1;
        byte tmpNewLocation = in.readByte();
        newLocation = tmpNewLocation == 0 ? null : tmpNewLocation == 1;
        // readParcelable returns null when writeParcelable was given null, so an absent address or
        // image survives the round trip as null.
        address = in.readParcelable(Address.class.getClassLoader());
        phone = in.readString();
        website = in.readString();
        email = in.readString();
        neighbourhood = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so
        // marketsList keeps its null-ness.
        marketsList = in.createStringArrayList();
        byte tmpFeatured = in.readByte();
        featured = tmpFeatured == 0 ? null : tmpFeatured == 1;
        // createTypedArrayList builds each element through the element type's CREATOR, because
        // writeTypedList stores no class names. A null list comes back as null.
        category = in.createTypedArrayList(FeaturedCategory.CREATOR);
        merchantLogo = in.readParcelable(Image.class.getClassLoader());
        mainMerchantImage = in.readParcelable(Image.class.getClassLoader());
        offerList = in.createTypedArrayList(Offer.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel.
     * newArray supplies typed arrays of this class.
     */
    public static final Creator<MapLocationDetailsAndOffersResponse> CREATOR = new Creator<MapLocationDetailsAndOffersResponse>() {
        @Override
        public MapLocationDetailsAndOffersResponse createFromParcel(Parcel in) {
            return new MapLocationDetailsAndOffersResponse(in);
        }

        @Override
        public MapLocationDetailsAndOffersResponse[] newArray(int size) {
            return new MapLocationDetailsAndOffersResponse[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getNewLocation() {
        return newLocation;
    }

    public void setNewLocation(Boolean newLocation) {
        this.newLocation = newLocation;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public List<String> getMarketsList() {
        return marketsList;
    }

    public void setMarketsList(List<String> marketsList) {
        this.marketsList = marketsList;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public List<FeaturedCategory> getCategory() {
        return category;
    }

    public void setCategory(List<FeaturedCategory> category) {
        this.category = category;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Image getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(Image merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public Image getMainMerchantImage() {
        return mainMerchantImage;
    }

    public void setMainMerchantImage(Image mainMerchantImage) {
        this.mainMerchantImage = mainMerchantImage;
    }

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }

    /**
     * Leaves out mainMerchantImage, so two objects that differ only in that image print the same.
     */
    @Override
    public String toString() {
        return "MapLocationDetailsAndOffersResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", active=" + active +
                ", newLocation=" + newLocation +
                ", address=" + address +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", email='" + email + '\'' +
                ", neighbourhood='" + neighbourhood + '\'' +
                ", marketsList=" + marketsList +
                ", featured=" + featured +
                ", category=" + category +
                ", merchantLogo=" + merchantLogo +
                ", offerList=" + offerList +
                '}';
    }

    /**
     * Returns 0, declaring no file descriptors among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order and passes flags on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        // Encodes each nullable Boolean in one byte: null as 0, true as 1, false as 2. The Parcel
        // constructor decodes the same mapping.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeByte((byte) (newLocation == null ? 0 : newLocation ? 1 : 2));
        dest.writeParcelable(address, flags);
        dest.writeString(phone);
        dest.writeString(website);
        dest.writeString(email);
        dest.writeString(neighbourhood);
        dest.writeStringList(marketsList);
        dest.writeByte((byte) (featured == null ? 0 : featured ? 1 : 2));
        // Each element is written through its own writeToParcel, so the reader must use the
        // matching CREATOR.
        dest.writeTypedList(category);
        dest.writeParcelable(merchantLogo, flags);
        dest.writeParcelable(mainMerchantImage, flags);
        dest.writeTypedList(offerList);
    }
}
