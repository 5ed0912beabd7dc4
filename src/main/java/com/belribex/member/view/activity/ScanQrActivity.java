package com.belribex.member.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.view.ScanQrView;

/**
 * Reads a card code with the camera and hands it back to the screen that started it for a
 * result, as the "scan_result" extra. The camera permission is asked with request code 123;
 * BaseActivity answers that request by calling startQrScanner on current.
 */
public class ScanQrActivity extends BaseActivity implements ScanQrView {

    private static final String TAG = ScanQrActivity.class.getSimpleName();
    private static final int CAMERA_PERMISSION_REQUEST = 123;

    private Toolbar toolbar;
    private FrameLayout scannerView;

    private boolean permissionRequested = false;
    private boolean scanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        scannerView = findViewById(R.id.scanner_view);
        setUpToolbar();

        current = this;
        startQrScanner();
    }

    @Override
    protected void onDestroy() {
        stopQrScanner();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the camera once. When the answer comes back this runs again: with the permission
     * the scanner starts, without it the screen closes with no result.
     */
    @Override
    public void startQrScanner() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanning = true;
            enableViews();
            openScanner();
        } else if (!permissionRequested) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Stand-in for the camera, a device that is not rebuilt here: the text the camera would read
     * from a card's code, set from outside (by a test). Null while it sees no code.
     */
    public static String cameraSees;

    /**
     * The hand-over to the camera scanner: it shows the camera in scannerView and passes each
     * code it reads to onScanResultAvailable. The stand-in camera hands in what it sees, on the
     * main thread as a scanner's callback would.
     */
    private void openScanner() {
        if (cameraSees != null) {
            scannerView.post(() -> onScanResultAvailable(cameraSees));
        }
    }

    @Override
    public void stopQrScanner() {
        scanning = false;
        disableViews();
    }

    @Override
    public void resetQrScanner() {
        stopQrScanner();
        startQrScanner();
    }

    /**
     * The first non-empty code ends the screen; codes arriving after it are ignored, and an empty
     * read starts the scanner again.
     */
    @Override
    public void onScanResultAvailable(String scanResult) {
        if (!scanning) return;

        if (Is.empty(scanResult)) {
            resetQrScanner();
            return;
        }

        stopQrScanner();
        Intent data = new Intent();
        data.putExtra("scan_result", scanResult);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void disableViews() {
        scannerView.setEnabled(false);
    }

    @Override
    public void enableViews() {
        scannerView.setEnabled(true);
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
