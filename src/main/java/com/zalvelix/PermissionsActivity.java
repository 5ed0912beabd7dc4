package com.zalvelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.zalvelix.util.PermissionsChecker;

/**
 * Asks for the permissions it is started with that are not granted yet, then finishes with
 * RESULT_OK when all of them are granted and RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends Activity {
    private static final String TAG = PermissionsActivity.class.getSimpleName();

    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.zalvelix.permission.extra_permission";

    private PermissionsChecker checker;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checker = new PermissionsChecker(this);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Asked only on a fresh start: after recreation the request is still on screen.
        if (savedInstanceState == null) {
            if (permissions != null && checker.lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                finishWithResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            finishWithResult(checker.hasAllPermissionsGranted(grantResults) ? RESULT_OK : RESULT_CANCELED);
        }
    }

    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
