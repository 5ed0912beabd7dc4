// Stand-in for the interactive info window library (com.appolica.interactiveinfowindow), which no
// reachable registry serves. Written from the app's callers: a fragment shown over a map marker.
package com.appolica.interactiveinfowindow;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

/**
 * A window that shows windowFragment over marker, placed by markerSpec.
 */
public class InfoWindow {

    private final Marker marker;
    private final MarkerSpecification markerSpec;
    private final Fragment windowFragment;

    public InfoWindow(Marker marker, MarkerSpecification markerSpec, Fragment windowFragment) {
        this.marker = marker;
        this.markerSpec = markerSpec;
        this.windowFragment = windowFragment;
    }

    Marker getMarker() {
        return marker;
    }

    MarkerSpecification getMarkerSpec() {
        return markerSpec;
    }

    Fragment getWindowFragment() {
        return windowFragment;
    }

    /**
     * Where the window sits, in pixels: its bottom centre is offsetX to the right of the marker's
     * point and offsetY above it.
     */
    public static class MarkerSpecification {

        private final int offsetX;
        private final int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        int getOffsetX() {
            return offsetX;
        }

        int getOffsetY() {
            return offsetY;
        }
    }
}
