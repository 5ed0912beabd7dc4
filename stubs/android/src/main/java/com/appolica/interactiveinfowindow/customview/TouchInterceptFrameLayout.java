// Stand-in for the interactive info window library (com.appolica.interactiveinfowindow), which no
// reachable registry serves: the layout that holds the map and the info window. The window's
// container is its topmost child, so plain touch dispatch already reaches the window first.
package com.appolica.interactiveinfowindow.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchInterceptFrameLayout extends FrameLayout {

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
