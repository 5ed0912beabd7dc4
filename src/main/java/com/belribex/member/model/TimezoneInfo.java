package com.belribex.member.model;

import java.util.TimeZone;

/**
 * The server's time zone and its date and time formats. The application holds one made with the
 * no-argument constructor until the server's answer replaces it, so the defaults set there are
 * what every screen reads before that answer lands. Gson also calls that constructor, so a key
 * missing from the answer keeps its default.
 */
public class TimezoneInfo {

    /**
     * Time zone id such as "America/Los_Angeles".
     */
    private String id;
    private Formats formats;

    /**
     * Defaults: the device's time zone and the Formats defaults.
     */
    public TimezoneInfo() {
        id = TimeZone.getDefault().getID();
        formats = new Formats();
    }

    public String getId() {
        return id;
    }

    public Formats getFormats() {
        return formats;
    }
}
