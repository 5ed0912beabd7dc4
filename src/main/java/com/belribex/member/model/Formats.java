/*
 * Date and locale settings with built-in defaults. Gson reads them under the keys
 * javascriptFormat, javaDateTimeFormat, javaDateFormat and locale.
 */
package com.belribex.member.model;

import com.google.gson.annotations.SerializedName;

public class Formats {

    private final static String ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Read as a SimpleDateFormat pattern, hh is a 12-hour clock and a is the AM/PM marker.
     */
    private final static String DEFAULT_DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    private final static String DEFAULT_DATE_FORMAT = "MM/dd/yyyy";
    private final static String DEFAULT_LOCALE = "en_US";


    private String javascriptFormat;
    /**
     * JSON key javaDateTimeFormat; the Java field name differs from the key.
     */
    @SerializedName("javaDateTimeFormat")
    private String dateTimeFormat;
    @SerializedName("javaDateFormat")
    private String dateFormat;
    private String locale;

    /**
     * Gson uses this no-argument constructor when it is present, so any key missing from the JSON
     * keeps its default here.
     */
    public Formats() {
        javascriptFormat = ISO_8601_DATE_TIME_FORMAT;
        dateTimeFormat = DEFAULT_DATE_TIME_FORMAT;
        dateFormat = DEFAULT_DATE_FORMAT;
        locale = DEFAULT_LOCALE;
    }

    /**
     * Stores the arguments as given, nulls included, with no fallback to the defaults.
     */
    public Formats(String mJavascriptFormat, String mJavaDateTimeFormat, String mJavaDateFormat, String mLocale) {
        this.javascriptFormat = mJavascriptFormat;
        this.dateTimeFormat = mJavaDateTimeFormat;
        this.dateFormat = mJavaDateFormat;
        this.locale = mLocale;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getJavascriptFormat() {
        return javascriptFormat;
    }

    public void setJavascriptFormat(String javascriptFormat) {
        this.javascriptFormat = javascriptFormat;
    }

}
