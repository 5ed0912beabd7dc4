package com.belribex.member.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtil
{
    /**
     * Check if hardware supports fingerprint
     *
     * @return true if hardware supports fingerprint
     */
    private static boolean isHardwareSupported(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.isHardwareDetected();
    }

    /**
     * Check if fingerprint is available
     *
     * @return true if fingerprint is available, false otherwise
     */
    private static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Check if the SDK is supported for Fingerprint API (minimum SDK requirements)
     *
     * @return true only if the SDK version is supported
     */
    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Check if the {@link android.Manifest.permission#USE_FINGERPRINT} permission is granted by the Android system.
     *
     * @return <code>true</code> if {@link android.Manifest.permission#USE_FINGERPRINT} is granted.
     */
    private static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks permission, SDK level, hardware and enrolled fingerprints in turn,
     * stopping at the first one that fails.
     *
     * @return true if fingerprint authentication can be used
     */
    public static boolean checkFingerPrintSettings(Context context) {

        return isPermissionGranted(context)
                && isSdkVersionSupported()
                && isHardwareSupported(context)
                && isFingerprintAvailable(context)
                && isBiometricPromptEnabled();
    }

    /**
     * @return always true; the biometric prompt is always enabled.
     */
    private static boolean isBiometricPromptEnabled() {
        return true;
    }
}
