package com.belribex.member.model;

import com.zalvelix.util.Is;

/**
 * De-/Serializable enumeration for ImageType.
 **/
public enum ImageType {

    THUMBNAIL("Thumbnail"),

    DETAIL_IMAGE("Detail Image"),

    UNSPECIFIED("");


    private String stringRepresentation;

    /**
     * Get Image type by string.
     *
     * @param value the string representation of the Image type.
     * @return the Image type type if value is valid string, unspecified otherwise.
     */
    public static ImageType getByString(String value) {
        ImageType imageType = ImageType.UNSPECIFIED;

        if (!Is.empty(value)) {

            ImageType values[] = ImageType.values();

            for (ImageType type : values) {
                // Both sides are lowercased: "detail image" gives DETAIL_IMAGE, while
                // "DETAIL_IMAGE" gives UNSPECIFIED.
                if (type.toString().toLowerCase().equals(value.toLowerCase())) {
                    imageType = type;
                    break;
                }
            }
        }

        return imageType;
    }

    private ImageType(String value) {
        stringRepresentation = value;
    }

    @Override
    public String toString() {

        return this.stringRepresentation;
    }
}
