/*
 * Lets a promo code string travel in an Android Parcel; CREATOR rebuilds instances from what
 * writeToParcel writes.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoCodeDetails implements Parcelable {

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<PromoCodeDetails> CREATOR = new Parcelable.Creator<PromoCodeDetails>() {
		public PromoCodeDetails createFromParcel(Parcel in) {
			return new PromoCodeDetails(in);
		}

		public PromoCodeDetails[] newArray(int size) {
			return new PromoCodeDetails[size];
		}
	};

	private String promoCode;


	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}


	/**
	 * Reads the one string writeToParcel writes; any field added later must be written and read in
	 * the same order.
	 */
	protected PromoCodeDetails(Parcel in) {
		promoCode = in.readString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(promoCode);
	}

	public int describeContents() {
		return 0;
	}

}
