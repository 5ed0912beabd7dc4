package com.zalvelix.localization;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Parses and formats dates with SimpleDateFormat patterns in the locale of the given context. A
 * time zone id such as "America/New_York" applies where one is given; otherwise, or when it is
 * null, the device's zone is used.
 */
public class TimeUtil {
    private static final String TAG = TimeUtil.class.getSimpleName();

    /**
     * The pattern of dates shown as text, such as a birth date: 07/31/1990.
     */
    private static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy";

    public static Date parseDate(Context context, String text) throws ParseException {
        return parseDate(context, text, DEFAULT_DATE_FORMAT, null);
    }

    public static Date parseDate(Context context, String text, String pattern, String timeZoneId) throws ParseException {
        return getDateFormat(context, pattern, timeZoneId).parse(text);
    }

    public static String formatDate(Context context, Date date, String pattern) {
        return formatDate(context, date, pattern, null);
    }

    public static String formatDate(Context context, Date date, String pattern, String timeZoneId) {
        return getDateFormat(context, pattern, timeZoneId).format(date);
    }

    private static SimpleDateFormat getDateFormat(Context context, String pattern, String timeZoneId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, context.getResources().getConfiguration().locale);
        if (timeZoneId != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return dateFormat;
    }
}
