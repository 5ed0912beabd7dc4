/*
 * Static helpers for Android UI work: converting between dp and pixels, reading the display size,
 * and picking the right API by SDK level for backgrounds, drawables, colors and HTML text. Also
 * renders a view to a bitmap and shows simple alert dialogs. The dialog methods either build an
 * AlertDialog directly or pass into a generateAlert overload, and each checks isFinishing first so
 * nothing is shown on an activity that is closing. Error alerts are non-cancelable, while info
 * alerts can be cancelled.
 */
package com.zalvelix.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zalvelix.R;

public class Gui {

    /**
     * Divides by the display density, so at density 3.0, 90 px gives 30 dp.
     */
    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The inverse of dpFromPx: at density 3.0, 16 dp gives 48 px, returned as an unrounded float.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getWindowWidth(Activity activity) {
        // Fills a fresh DisplayMetrics from the default display, so the result is in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String getText(TextView text) {
        // Returns "" instead of null when the view has no text; unlike Views.readEditText, the
        // text is not trimmed.
        return text.getText() == null ? "" : text.getText().toString();
    }

    public static void setBackground(View view, Drawable background) {
        // setBackground exists from API 16 on; older releases only have setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    @SuppressLint("InlinedApi")
    public static Drawable getDrawable(Context context, int id) {
        // Context.getDrawable was added in API 21; below that the Resources lookup is used.
        if (Build.VERSION.SDK_INT < 21) {
            return context.getResources().getDrawable(id);
        } else {
            return context.getDrawable(id);
        }
    }

    @SuppressLint("NewApi")
    public static int getColor(Context context, int id) {
        // Context.getColor was added in API 23; earlier releases use the Resources lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.N)
    public static void setHtml(TextView view, String html) {
        // FROM_HTML_MODE_LEGACY on API 24 and up keeps the parsing that the single-argument
        // fromHtml gives on older releases.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(html));
        }
    }

    public static Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED in both directions lets the view take its content size, and
        // layout then places it at the origin with that size, so a view that was never laid out
        // can still be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        // createBitmap copies the cache, so the returned bitmap stays usable after the cache is
        // turned off on the next line.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return b;
    }

    /*
     * Error Dialogs and Popups
     * ========================
     */
    public static void showInfo(Activity context, int message) {

        // No dialog is attached to an activity that is going away; the resource id is not resolved
        // either.
        if (context.isFinishing()) {
            return;
        }

        // Resolves the id to text and delegates to the String overload, which repeats the
        // isFinishing check.
        showInfo(context, context.getResources().getString(message));
    }

    public static void showInfo(Activity context, String message) {
        if (context.isFinishing()) {
            return;
        }

        generateAlert(context, message, false, null);
    }

    public static void showInfo(Activity context, String message, OnClickListener callBack) {
        if (context.isFinishing()) {
            return;
        }

        generateAlert(context, message, false, callBack);
    }

    public static void showInfo(Activity context, int message, OnClickListener callBack) {
        if (context.isFinishing()) {
            return;
        }

        // Passes the id straight to the int generateAlert overload, which lets the builder resolve
        // it.
        generateAlert(context, message, false, callBack);
    }

    public static void showError(Activity context, int message) {
        if (context.isFinishing()) {
            return;
        }

        showError(context, context.getResources().getString(message));
    }

    public static void showError(Activity context, int message, OnClickListener callBack) {
        if (context.isFinishing()) {
            // No dialog will appear, so the callback runs directly with a null dialog and -1 as
            // the button, and the caller's follow-up still happens.
            if (callBack != null) {
                callBack.onClick(null, -1);
            }
            return;
        }

        showError(context, context.getResources().getString(message), callBack);
    }

    public static void showError(Activity context, String message) {
        if (context.isFinishing()) {
            return;
        }

        generateAlert(context, message, true, null);
    }

    public static void showError(Activity context, String message, OnClickListener callBack) {
        if (context.isFinishing()) {
            if (callBack != null) {
                callBack.onClick(null, -1);
            }
            return;
        }

        generateAlert(context, message, true, callBack);
    }

    public static void showDismissableError(Activity context, int message,
            OnDismissListener callBack) {
        if (context.isFinishing()) {
            if (callBack != null) {
                // With no dialog to dismiss, onDismiss is called with null so the caller is still
                // notified.
                callBack.onDismiss(null);
            }
            return;
        }

        // Cancelable, and Close has no click listener, so the dismiss listener is the only hook
        // and fires whether the user presses Close or backs out.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.error)
                        .setMessage(message).setNeutralButton(R.string.close, null)
                        .setCancelable(true).create();
        dialog.setOnDismissListener(callBack);
        dialog.show();
    }

    public static AlertDialog generateAlert(Activity context, String message, boolean forError,
            OnClickListener callBack) {
        // Returns null instead of a dialog when finishing, so callers that keep the result must
        // check for null.
        if (context.isFinishing()) {
            return null;
        }

        // With forError the dialog is non-cancelable, so the back key does not close it and the
        // user must press Close, which runs callBack; info alerts can be cancelled without calling
        // the click listener.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)

        .setNeutralButton(context.getResources().getString(R.string.close), callBack)
                        .setCancelable(!forError).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog generateAlert(Activity context, int message, boolean forError,
            OnClickListener callBack) {
        if (context.isFinishing()) {
            return null;
        }

        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                        .setNeutralButton(context.getResources().getString(R.string.close), callBack)
                        .setCancelable(!forError).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog generateAlert(Activity context, String message, String positiveText,
            String negativeText, boolean forError, OnClickListener callbackNegative,
            OnClickListener callBack) {
        if (context.isFinishing()) {
            return null;
        }

        // The first label goes on the neutral button and fires callbackNegative; the second goes
        // on the negative button and fires callBack. Each button closes the dialog after its
        // listener runs.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                        .setNeutralButton(positiveText, callbackNegative)
                        .setNegativeButton(negativeText, callBack)
                        .setCancelable(!forError).create();
        dialog.show();
        return dialog;
    }
}
