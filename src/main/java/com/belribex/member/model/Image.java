package com.belribex.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded image. resourceUrl is a path relative to the server's base URL.
 */
public class Image implements Parcelable {

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    private long id;
    /**
     * The server names the path "resourcePath", as in its other image objects.
     */
    @SerializedName("resourcePath")
    private String resourceUrl;
    /**
     * Kept in Gson's generic form (lists, maps, strings, numbers), as nothing reads it.
     */
    private Object thumbnails;
    private ImageType type;

    public Image(long id, String resourceUrl, Object thumbnails, ImageType type) {
        this.id = id;
        this.resourceUrl = resourceUrl;
        this.thumbnails = thumbnails;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        resourceUrl = in.readString();
        thumbnails = in.readValue(Image.class.getClassLoader());
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : ImageType.values()[tmpType];
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public ImageType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(resourceUrl);
        dest.writeValue(thumbnails);
        // The type is stored by ordinal, with -1 standing for null.
        dest.writeInt(type == null ? -1 : type.ordinal());
    }
}
