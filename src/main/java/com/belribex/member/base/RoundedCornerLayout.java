/*
 * Each constructor ends in init, which installs an outline provider that rebuilds the rounded
 * rectangle from the view's current size whenever the outline is asked for, then turns on clipping
 * to it.
 */
package com.belribex.member.base;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to its own outline, a rectangle with rounded corners.
 */
public class RoundedCornerLayout extends FrameLayout {

    private static final float CORNER_RADIUS_DP = 12f;

    public RoundedCornerLayout(Context context) {
        super(context);
        init();
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The dp radius becomes pixels once, here; at density 2.0, 12 dp gives 24 px.
        final float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read at outline time, not in init, because they are still 0
                // during construction.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
