/*
 * Carries one past order as the server reports it: id, total price, taxes, shipping, line items,
 * purchase date, promo code details and discount. It can be handed between Android components as a
 * Parcelable. Gson reads "orderId" into id and "items" into the item list, and the other keys
 * match the field names. writeToParcel and the Parcel constructor must handle the eight fields in
 * the same order, and CREATOR is how Android rebuilds instances.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryItem implements Parcelable {

    /**
     * The JSON key "orderId" fills this field.
     */
    @SerializedName("orderId")
    private long id;
    private double totalPrice;
    private double taxes;
    private double shipping;
    @SerializedName("items")
    private List<OrderHistoryDetailsItem> orderHistoryDetailsItemList;
    private String purchaseDate;
    private PromoCodeDetails promoCode;
    private double discount;

    /**
     * Leaves promoCode null and discount at 0; Gson or the setters supply those two.
     */
    public OrderHistoryItem(long id, double totalPrice, double taxes, double shipping, List<OrderHistoryDetailsItem> orderHistoryDetailsItemList, String purchaseDate) {
        this.id = id;
        this.totalPrice = totalPrice;
        this.taxes = taxes;
        this.shipping = shipping;
        this.orderHistoryDetailsItemList = orderHistoryDetailsItemList;
        this.purchaseDate = purchaseDate;
    }

    public PromoCodeDetails getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(PromoCodeDetails promoCode) {
        this.promoCode = promoCode;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderHistoryDetailsItem> getOrderHistoryDetailsItemList() {
        return orderHistoryDetailsItemList;
    }

    public void setOrderHistoryDetailsItemList(List<OrderHistoryDetailsItem> orderHistoryDetailsItemList) {
        this.orderHistoryDetailsItemList = orderHistoryDetailsItemList;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public double getTaxes() {
        return taxes;
    }

    public void setTaxes(double taxes) {
        this.taxes = taxes;
    }

    public double getShipping() {
        return shipping;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the Parcel format. The Parcel constructor reads the same eight
        // values in the same order, so adding or moving a field means changing both places
        // together.
        dest.writeLong(this.id);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.taxes);
        dest.writeDouble(this.shipping);
        // A null list is written as a marker and comes back as null from createTypedArrayList, not
        // as an empty list.
        dest.writeTypedList(this.orderHistoryDetailsItemList);
        dest.writeString(this.purchaseDate);
        // A null promo code is allowed here and is restored as null on the read side.
        dest.writeParcelable(this.promoCode, flags);
        dest.writeDouble(this.discount);
    }

    protected OrderHistoryItem(Parcel in) {
        this.id = in.readLong();
        this.totalPrice = in.readDouble();
        this.taxes = in.readDouble();
        this.shipping = in.readDouble();
        this.orderHistoryDetailsItemList = in.createTypedArrayList(OrderHistoryDetailsItem.CREATOR);
        this.purchaseDate = in.readString();
        // Passing the PromoCodeDetails class loader lets the Parcel find the concrete class when
        // the nested value is unmarshalled.
        this.promoCode = in.readParcelable(PromoCodeDetails.class.getClassLoader());
        this.discount = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild OrderHistoryItem objects and arrays
     * from a Parcel.
     */
    public static final Creator<OrderHistoryItem> CREATOR = new Creator<OrderHistoryItem>() {
        @Override
        public OrderHistoryItem createFromParcel(Parcel source) {
            return new OrderHistoryItem(source);
        }

        @Override
        public OrderHistoryItem[] newArray(int size) {
            return new OrderHistoryItem[size];
        }
    };
}
