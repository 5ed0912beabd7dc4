package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;
import com.zalvelix.util.Is;

/**
 * De-/Serializable enumeration for Gender field.
 **/
public enum Gender {

    /**
     * Gson writes and reads these lowercase names, and toString returns the same text:
     * MALE.toString() is "male", which getByString maps back to MALE.
     */
    @SerializedName("male")
    MALE("male"),

    @SerializedName("female")
    FEMALE("female"),

    @SerializedName("")
    UNSPECIFIED("");

    private String stringRepresentation;

    /**
     * Get gender by string.
     * @param value the string representation of the gender.
     * @return the gender type if value is valid string, unspecified otherwise.
     */
    public static Gender getByString(String value)
    {
        Gender genderType = Gender.UNSPECIFIED;

        if (!Is.empty( value)) {

            Gender values[] = Gender.values();

            for ( Gender gender : values)
            {
                // Stored names are all lowercase, so lowercasing only the input makes the match
                // case-insensitive: "Female" gives FEMALE.
                if ( gender.toString().equals( value.toLowerCase()))
                {
                    genderType = gender;
                    break;
                }
            }
        }

        return genderType;
    }


    private Gender( String value)
    {
        stringRepresentation = value;
    }

    @Override
    public String toString() {

        return this.stringRepresentation;
    }

}
