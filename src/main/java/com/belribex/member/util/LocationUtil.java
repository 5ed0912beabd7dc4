package com.belribex.member.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.LatLng;
import com.belribex.member.AxxessApplication;

/**
 * Reads the device's last known position from LocationManager and keeps it in AxxessApplication,
 * where the screens read it.
 */
public class LocationUtil {
    private static final String TAG = LocationUtil.class.getSimpleName();

    /**
     * Answered in BaseActivity.onRequestPermissionsResult, which calls getLastKnownLatLng again.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 666;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * True when the last call found the location permission granted.
     */
    public static boolean hasAccessToLocation = false;
    /**
     * The permission is asked once per run, so a refusal does not bring the request back at once.
     */
    private static boolean permissionRequested = false;

    /**
     * Without the permission it asks for it and returns the stored position. With it, the newest
     * fix of the enabled providers is stored and returned; with no fix the stored one is kept.
     */
    public static LatLng getLastKnownLatLng(Activity activity) {
        AxxessApplication application = AxxessApplication.getInstance();
        hasAccessToLocation = isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!hasAccessToLocation) {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            if (locationManager != null) {
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
            }
            if (newest != null) {
                application.setLastKnownLat(newest.getLatitude());
                application.setLastKnownLng(newest.getLongitude());
            }
        }
        return new LatLng(application.getLastKnownLat(), application.getLastKnownLng());
    }

    private static boolean isGranted(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
