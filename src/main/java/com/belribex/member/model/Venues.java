/*
 * Describes a venue with an id, a name, coordinates, a distance and featured and favorite flags.
 * Gson fills it from the JSON keys id, name, lat, lng, distance, featured and favorite. Parcelable
 * support lets it pass through an Android Parcel, with writeToParcel and the Parcel constructor
 * kept in the same field order.
 */
package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Venues implements Parcelable {


	/**
	 * Android reads this static field to rebuild Venues from a Parcel; it delegates to the
	 * protected Parcel constructor.
	 */
	public static final Creator<Venues> CREATOR = new Creator<Venues>() {
		@Override
		public Venues createFromParcel(Parcel in) {
			return new Venues(in);
		}

		@Override
		public Venues[] newArray(int size) {
			return new Venues[size];
		}
	};
	/**
	 * The keys id, name, lat and lng map to the prefixed fields vid, vName, vLatitude and
	 * vLongitude.
	 */
	@SerializedName("id")
	private int vid;
	@SerializedName("name")
	private String vName;
	@SerializedName("lat")
	private double vLatitude;
	@SerializedName("lng")
	private double vLongitude;
	@SerializedName("distance")
	private double distance;
	@SerializedName("featured")
	private boolean featured;
	@SerializedName("favorite")
	private boolean favorite;

	public Venues(int vid, String vName, double vLatitude, double vLongitude, double distance, boolean featured, boolean favorite) {
		this.vid = vid;
		this.vName = vName;
		this.vLatitude = vLatitude;
		this.vLongitude = vLongitude;
		this.distance = distance;
		this.featured = featured;
		this.favorite = favorite;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}

	public double getvLatitude() {
		return vLatitude;
	}

	public void setvLatitude(double angle) {
		this.vLatitude = angle;
	}

	public double getvLongitude() {
		return vLongitude;
	}

	public void setvLongitude(double angle) {
		this.vLongitude = angle;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public static Creator<Venues> getCREATOR() {
		return CREATOR;
	}

	/**
	 * Reads in the order writeToParcel writes: an int, a string, three doubles and two bytes;
	 * reordering one side shifts every later value.
	 */
	protected Venues(Parcel in) {
		vid = in.readInt();
		vName = in.readString();
		vLatitude = in.readDouble();
		vLongitude = in.readDouble();
		distance = in.readDouble();
		// Any nonzero byte counts as true; writeToParcel only writes 1 or 0.
		featured = in.readByte() != 0;
		favorite = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(vid);
		dest.writeString(vName);
		dest.writeDouble(vLatitude);
		dest.writeDouble(vLongitude);
		dest.writeDouble(distance);
		// Each flag takes one byte, 1 for true and 0 for false.
		dest.writeByte((byte) (featured ? 1 : 0));
		dest.writeByte((byte) (favorite ? 1 : 0));
	}
}
