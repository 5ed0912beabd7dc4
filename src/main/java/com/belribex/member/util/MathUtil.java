package com.belribex.member.util;

import android.content.Context;

import com.zalvelix.util.Gui;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    private static final String TAG = MathUtil.class.getSimpleName();

    /**
     * Rounds half up to the given number of decimal places: 2.345 with 2 places gives 2.35.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Multiplies by screen density: 14 dp at density 2.0 gives 28 px.
     */
    public static float convertDpToPx(Context context, float dp) {
        return Gui.pxFromDp(context, dp);
    }
}
