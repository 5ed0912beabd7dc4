/*
 * Helpers for reading trimmed text from a text view, decoding bitmap resources, scaling a bitmap
 * into an ImageView and tinting a drawable resource with a color resource.
 */
package com.zalvelix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class Views {

    public static String readEditText(TextView textView) {
        // Trims the text and maps a null view to "", which Is.empty(EditText) relies on.
        return textView == null ? "" : textView.getText().toString().trim();
    }

    public static Bitmap getBitmap(Context context, int resId) {
        // BitmapFactory returns null when the resource can't be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void setScaledImageResource(ImageView imgView, int newWidth, int newHeight,
            Context context, int imageResource) {
        // The full-size resource is decoded first and only then scaled, so both bitmaps are in
        // memory at once.
        setScaledImage(imgView, newWidth, newHeight, getBitmap(context, imageResource));
    }

    public static void setScaledImage(ImageView imgView, int newWidth, int newHeight,
            Bitmap bitmap) {
        // Filtering is on for smoother scaling, and the ImageView shows a bitmap of exactly
        // newWidth by newHeight pixels.
        imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));

    }

    /**
     * Returns the drawable tinted with the given color resource: setTint on API 21 and up,
     * a SRC_ATOP color filter below. Returns null if the drawable can't be loaded.
     */
    public static Drawable getTinted(Context context, int drawableId, int colorId) {
        Drawable result = ContextCompat.getDrawable(context, drawableId);
        if (result != null) {
            // The color is only looked up once the drawable has loaded, so a missing drawable
            // skips that lookup and null is returned.
            int color = ContextCompat.getColor(context, colorId);
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.wrap(result).setTint(color);
            } else {
                result.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return result;
    }
}
