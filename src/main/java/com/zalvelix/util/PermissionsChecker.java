/*
 * Wraps a Context to check whether runtime permissions are denied, and reads the grant results
 * returned after a permission request.
 */
package com.zalvelix.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionsChecker {
    private static final String LOG_TAG = PermissionsChecker.class.getSimpleName();

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    /**
     * Returns true as soon as one permission is denied; with no arguments it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty results array counts as not granted, so true needs at least one result and none
        // denied.
        if (grantResults.length != 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
