/*
 * Stateless static helpers: grouping characters in a string, stripping non-digits, strict
 * yyyy-MM-dd checking and reformatting, an app name and version label, the nearest market and QR
 * bitmaps. Each method works alone, but getClosestLocation reads the signed-in customer's active
 * market from the application singleton, so it needs a current customer.
 */
package com.belribex.member.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.ActiveMarket;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Util {

    private static final String TAG = Util.class.getSimpleName();
    private static float RANGE = 50000;

    /**
     * Puts divideWith before every character whose index is a positive multiple of
     * positionToInsertComma: "12345678" with 4 and ' ' gives "1234 5678" because a space goes in
     * at index 4. Input comes back unchanged when the position is 0 or less, or not shorter than
     * the string, so "1234" with 4 stays "1234".
     */
    public static String divideString(String input, int positionToInsertComma, char divideWith) {
        if (positionToInsertComma > 0 && positionToInsertComma < input.length()) {
            StringBuilder sb = new StringBuilder(input.length() + positionToInsertComma - 1);
            for (int i = 0; i < input.length(); i++) {
                if (i > 0 && i % positionToInsertComma == 0) {
                    sb.append(divideWith);
                }
                sb.append(input.charAt(i));
            }
            return sb.toString();
        } else {
            return input;
        }
    }

    public static String extractDigits(String src) {
        // Every character other than 0 to 9 is removed, so "a1-b2" becomes "12".
        return src.replaceAll("[^0-9]","");
    }

    public static String getAppVersionString(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        try {
            // If the package lookup fails, the stack trace is printed and the method returns an
            // empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.append(context.getString(R.string.app_name) + " " + info.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static boolean isRealDate(String dateAsString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as a month of 13 instead of rolling
        // them over. Parsing from ParsePosition 0 only needs a leading date, so characters after
        // it are not checked.
        dateFormat.setLenient(false);
        return (dateFormat.parse(dateAsString, new ParsePosition(0)) != null);
    }

    /**
     * Rewrites a yyyy-MM-dd string as MM/dd/yy. Input that does not parse is returned as it is.
     */
    public static String dateReformat(String date) {

        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yy", Locale.US);
        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        format2.setLenient(false);
        String MOD5DateString = "";
        try {
            MOD5DateString = format1.format(format2.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            MOD5DateString = date;
        }
        return MOD5DateString;
    }

    /**
     * The distance to the customer's current market is the starting threshold, so a market is
     * returned only if it is strictly closer than that one. For example, with the current market 3
     * km away and others at 5 km and 2 km, the 2 km market wins. If no other market is under 3 km,
     * the result is null.
     */
    public static ActiveMarket getClosestLocation(Location currentLocation, List<ActiveMarket> marketsArrayList) {
        Location target = new Location("CurrentMarketLocation");
        Location pointLocation = new Location("MarketTempLocation");

        ActiveMarket currentMarket = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket();
        ActiveMarket nearestMarket = null;

        target.setLatitude(currentMarket.getLat());
        target.setLongitude(currentMarket.getLng());
        float currentDistanceFromCurrentMarket = currentLocation.distanceTo(target);
        float tempMinDistance = currentDistanceFromCurrentMarket;

        for (ActiveMarket market : marketsArrayList) {
            // The customer's own market is skipped; every other market is compared.
            if (market.getId() == currentMarket.getId())
                continue;
            // One Location object is reused for every market; only its coordinates change on each
            // pass.
            pointLocation.setLatitude(market.getLat());
            pointLocation.setLongitude(market.getLng());
            float currentDistance = currentLocation.distanceTo(pointLocation);
            if (currentDistance < tempMinDistance) {
                tempMinDistance = currentDistance;
                nearestMarket = market;
            }
        }
        if (nearestMarket == null)
            return null;

        return nearestMarket;
    }

    /**
     * The text as a square QR code, size pixels a side. Empty text throws IllegalArgumentException.
     */
    public static Bitmap createQrCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // The size is read back from the matrix rather than taken from the size argument.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixels fill row by row, so (x, y) goes to index y * width + x, as
                // Bitmap.createBitmap expects.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
