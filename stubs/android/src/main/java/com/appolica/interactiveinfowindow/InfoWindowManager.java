// Stand-in for the interactive info window library (com.appolica.interactiveinfowindow), which no
// reachable registry serves. Written from the app's callers: shows one InfoWindow at a time over
// the map held in a TouchInterceptFrameLayout.
package com.appolica.interactiveinfowindow;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.GoogleMap;

/**
 * Puts the open window's fragment in a container laid over the map and keeps it above its marker
 * while the camera moves.
 */
public class InfoWindowManager {

    private final FragmentManager fragmentManager;
    private FrameLayout windowContainer;
    private GoogleMap googleMap;
    private InfoWindow currentWindow;

    public InfoWindowManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Adds the window container on top of parent's children. Windows are not restored, so the
     * saved state is not read.
     */
    public void onParentViewCreated(TouchInterceptFrameLayout parent, Bundle savedInstanceState) {
        windowContainer = new FrameLayout(parent.getContext());
        windowContainer.setId(View.generateViewId());
        windowContainer.setVisibility(View.GONE);
        parent.addView(windowContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The size is known only once the fragment's view is laid out.
        windowContainer.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updatePosition());
    }

    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnCameraMoveListener(this::updatePosition);
        updatePosition();
    }

    /**
     * Hides window when it is the open one, and shows it otherwise.
     */
    public void toggle(InfoWindow window) {
        if (window == currentWindow) {
            hide(window);
        } else {
            show(window);
        }
    }

    /**
     * Shows window in place of the open one; showing the open window again does nothing.
     */
    public void show(InfoWindow window) {
        if (window == currentWindow) {
            return;
        }
        currentWindow = window;
        fragmentManager.beginTransaction()
                .replace(windowContainer.getId(), window.getWindowFragment())
                .commitAllowingStateLoss();
        windowContainer.setVisibility(View.VISIBLE);
        updatePosition();
    }

    /**
     * Closes window when it is the open one.
     */
    public void hide(InfoWindow window) {
        if (window == null || window != currentWindow) {
            return;
        }
        fragmentManager.beginTransaction()
                .remove(window.getWindowFragment())
                .commitAllowingStateLoss();
        windowContainer.setVisibility(View.GONE);
        currentWindow = null;
    }

    private void updatePosition() {
        if (currentWindow == null || googleMap == null) {
            return;
        }
        Point point = googleMap.getProjection().toScreenLocation(currentWindow.getMarker().getPosition());
        InfoWindow.MarkerSpecification spec = currentWindow.getMarkerSpec();
        windowContainer.setX(point.x + spec.getOffsetX() - windowContainer.getWidth() / 2f);
        windowContainer.setY(point.y - spec.getOffsetY() - windowContainer.getHeight());
    }
}
