package com.belribex.member.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomEditText extends TextInputEditText {

    private Context mContext;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * The error text is dropped. setCompoundDrawables uses the icon's existing bounds, so the icon
     * must already have bounds set to be drawn. A null icon clears the right-hand drawable.
     */
    @Override
    public void setError(CharSequence error, Drawable icon) {
        // only show the error icon, on the right; the error text is ignored
        setCompoundDrawables(null, null, icon, null);
    }

}
