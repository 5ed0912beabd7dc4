/*
 * Describes a catalog product: identity and parent id, name and category, price figures, stock and
 * delivery details, status, images and auto-renew information. Gson fills it from JSON. It maps
 * "category", "shortDescPlain", "fullDescPlain", "images" and "featuredProduct" onto differently
 * named fields and uses field names for the rest. The class is also Parcelable, so writeToParcel
 * and the Parcel constructor must agree on the order and encoding of all twenty-six fields, with
 * CREATOR as Android's entry point. Quantity limits and a tax rate are exposed as constants for
 * other code.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product implements Parcelable {


    /**
     * These quantity bounds, 1 to 99 with a default of 1, are exposed for callers; nothing in this
     * class checks a quantity against them.
     */
    public static final int MAX_QUANTITY = 99;
    public static final int DEFAULT_QUANTITY = 1;
    public static final int MIN_QUANTITY = 1;
    /**
     * This is a fraction, not a percent: 20.00 × 0.075 = 1.50. The class never applies it itself;
     * taxable only carries a flag.
     */
    public static final double TAX_RATE = 0.075;

    private long id;
    private long parentId;
    private String name;
    /**
     * The JSON key "category" fills this field.
     */
    @SerializedName("category")
    private String categoryCode;
    private String productType;
    private String startDate;
    private String endDate;
    private double retailPrice;
    private double unitCost;
    private double salePrice;
    private double shippingCost;
    /**
     * The plain-text description keys "shortDescPlain" and "fullDescPlain" fill the two
     * description fields.
     */
    @SerializedName("shortDescPlain")
    private String shortDescription;
    @SerializedName("fullDescPlain")
    private String fullDescription;
    private ProductStatus status;
    private boolean taxable;
    /**
     * The three enum fields are parcelled by ordinal. Reordering constants in ProductStatus,
     * ProductInventoryType or ProductDelivery therefore changes what a parcelled ordinal means.
     */
    private ProductInventoryType productInventoryType;
    private ProductDelivery productDelivery;
    private int productInventory;
    private String market;
    private String ticketLink;
    private String ticketMessage;
    @SerializedName("images")
    private List<Image> imageList;
    /**
     * Read from the JSON key "featuredProduct"; the accessors are isFeatured() and setFeatured().
     */
    @SerializedName("featuredProduct")
    private boolean isFeatured;
    private boolean autoRenewable;
    private String autoRenewStartDate;
    /**
     * Neither constructor sets the three auto-renew fields. They come from Gson or the setters,
     * and they are included in the Parcel.
     */
    private AutoRenewProductInfo autoRenewProduct;

    public boolean isAutoRenewable() {
        return autoRenewable;
    }

    public void setAutoRenewable(boolean autoRenewable) {
        this.autoRenewable = autoRenewable;
    }

    public String getAutoRenewStartDate() {
        return autoRenewStartDate;
    }

    public void setAutoRenewStartDate(String autoRenewStartDate) {
        this.autoRenewStartDate = autoRenewStartDate;
    }

    public AutoRenewProductInfo getAutoRenewProduct() {
        return autoRenewProduct;
    }

    public void setAutoRenewProduct(AutoRenewProductInfo autoRenewProduct) {
        this.autoRenewProduct = autoRenewProduct;
    }

    /**
     * Sets twenty-three fields. autoRenewable stays false, and autoRenewStartDate and
     * autoRenewProduct stay null.
     */
    public Product(long id, long parentId, String name, String categoryCode, String productType, String startDate,
                   String endDate, double retailPrice, double unitCost, double salePrice, double shippingCost, String shortDescription,
                   String fullDescription, ProductStatus status, boolean taxable, ProductInventoryType productInventoryType,
                   ProductDelivery productDelivery, int productInventory, String market, String ticketLink, String ticketMessage,
                   List<Image> imageList, boolean isFeatured) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.categoryCode = categoryCode;
        this.productType = productType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.retailPrice = retailPrice;
        this.unitCost = unitCost;
        this.salePrice = salePrice;
        this.shippingCost = shippingCost;
        this.shortDescription = shortDescription;
        this.fullDescription = fullDescription;
        this.status = status;
        this.taxable = taxable;
        this.productInventoryType = productInventoryType;
        this.productDelivery = productDelivery;
        this.productInventory = productInventory;
        this.market = market;
        this.ticketLink = ticketLink;
        this.ticketMessage = ticketMessage;
        this.imageList = imageList;
        this.isFeatured = isFeatured;
    }

    /**
     * Builds a lightweight product whose id is -1 instead of the default 0. Prices, inventory,
     * flags and the remaining references keep Java defaults of 0, false and null.
     */
    public Product(String name, String shortDescription, String categoryCode, String productType, List<Image> imageList) {
        this.id = -1;
        this.name = name;
        this.categoryCode = categoryCode;
        this.productType = productType;
        this.shortDescription = shortDescription;
        this.imageList = imageList;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public double getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(double unitCost) {
        this.unitCost = unitCost;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public ProductStatus getStatus() {
        return status;
    }

    public void setStatus(ProductStatus status) {
        this.status = status;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public ProductInventoryType getProductInventoryType() {
        return productInventoryType;
    }

    public void setProductInventoryType(ProductInventoryType productInventoryType) {
        this.productInventoryType = productInventoryType;
    }

    public int getProductInventory() {
        return productInventory;
    }

    public void setProductInventory(int productInventory) {
        this.productInventory = productInventory;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTicketLink() {
        return ticketLink;
    }

    public void setTicketLink(String ticketLink) {
        this.ticketLink = ticketLink;
    }

    public String getTicketMessage() {
        return ticketMessage;
    }

    public void setTicketMessage(String ticketMessage) {
        this.ticketMessage = ticketMessage;
    }

    public ProductDelivery getProductDelivery() {
        return productDelivery;
    }

    public void setProductDelivery(ProductDelivery productDelivery) {
        this.productDelivery = productDelivery;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the Parcel layout. The constructor reads the same twenty-six
        // values in the same order, so any change here must be mirrored there.
        dest.writeLong(this.id);
        dest.writeLong(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.categoryCode);
        dest.writeString(this.productType);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeDouble(this.retailPrice);
        dest.writeDouble(this.unitCost);
        dest.writeDouble(this.salePrice);
        dest.writeDouble(this.shippingCost);
        dest.writeString(this.shortDescription);
        dest.writeString(this.fullDescription);
        // Enums are written as their ordinal, with -1 for null; the first status constant is
        // written as 0, and an absent status as -1.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        // Booleans become one byte, 1 for true and 0 for false.
        dest.writeByte(this.taxable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.productInventoryType == null ? -1 : this.productInventoryType.ordinal());
        dest.writeInt(this.productDelivery != null ? this.productDelivery.ordinal() : -1);
        dest.writeInt(this.productInventory);
        dest.writeString(this.market);
        dest.writeString(this.ticketLink);
        dest.writeString(this.ticketMessage);
        // A null image list round-trips as null, and createTypedArrayList rebuilds each element
        // with Image.CREATOR.
        dest.writeTypedList(this.imageList);
        dest.writeByte(this.isFeatured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoRenewable ? (byte) 1 : (byte) 0);
        dest.writeString(this.autoRenewStartDate);
        dest.writeParcelable(this.autoRenewProduct, flags);
    }

    protected Product(Parcel in) {
        this.id = in.readLong();
        this.parentId = in.readLong();
        this.name = in.readString();
        this.categoryCode = in.readString();
        this.productType = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.retailPrice = in.readDouble();
        this.unitCost = in.readDouble();
        this.salePrice = in.readDouble();
        this.shippingCost = in.readDouble();
        this.shortDescription = in.readString();
        this.fullDescription = in.readString();
        int tmpStatus = in.readInt();
        // -1 maps back to null, and any other value indexes values(); an ordinal past the end of
        // the array throws ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : ProductStatus.values()[tmpStatus];
        this.taxable = in.readByte() != 0;
        int tmpProductInventoryType = in.readInt();
        this.productInventoryType = tmpProductInventoryType == -1 ? null : ProductInventoryType.values()[tmpProductInventoryType];
        int tmpProductDelivery = in.readInt();
        this.productDelivery = tmpProductDelivery == -1 ? null : ProductDelivery.values()[tmpProductDelivery];
        this.productInventory = in.readInt();
        this.market = in.readString();
        this.ticketLink = in.readString();
        this.ticketMessage = in.readString();
        this.imageList = in.createTypedArrayList(Image.CREATOR);
        // The two flags must be read in the order they were written; swapping these lines would
        // silently swap isFeatured and autoRenewable.
        this.isFeatured = in.readByte() != 0;
        this.autoRenewable = in.readByte() != 0;
        this.autoRenewStartDate = in.readString();
        // The class loader lets the Parcel locate AutoRenewProductInfo's CREATOR, and a null
        // written earlier comes back as null.
        this.autoRenewProduct = in.readParcelable(AutoRenewProductInfo.class.getClassLoader());
    }

    /**
     * Android uses this static field to recreate Product objects and arrays from a Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public String toString() {
        // Prints only id, parentId, name, categoryCode and productType, so prices and stock never
        // appear in the output. A product from the five-argument constructor prints id=-1 and
        // parentId=0.
        return "Product{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", name='" + name + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", productType='" + productType + '\'' +
                '}';
    }
}
