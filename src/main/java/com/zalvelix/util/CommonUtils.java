package com.zalvelix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvelix.R;

/**
 * Hands an address, e-mail, phone number or web page to the app on the device that shows it.
 */
public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Searches the map app for the given place or address.
     */
    public static void openMap(String query, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
    }

    public static void sendEmail(String address, Context context) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * Opens the dialer with the number filled in; the call itself is left to the user.
     */
    public static void dial(String phoneNumber, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stripNumericChars(phoneNumber))));
    }

    /**
     * Opens the web address shown in the contacts list; "https://" is put in front when it has no
     * scheme.
     */
    public static void openWeb(Context context) {
        String address = context.getString(R.string.contacts_screen_sb_web_address).trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "https://" + address;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    /**
     * Strips a phone number down to its digits and "+" signs, the characters a tel: link takes:
     * "(555) 123-4567" gives "5551234567".
     */
    public static String stripNumericChars(String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9+]", "");
    }
}
