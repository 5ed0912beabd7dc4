/*
 * BaseView extension whose callers start, stop and reset its QR scanner, deliver scan results as
 * strings, and toggle its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;

public interface ScanQrView extends BaseView {

    void onScanResultAvailable(String scanResult);

    void startQrScanner();

    void stopQrScanner();

    void resetQrScanner();

    void disableViews();

    void enableViews();

}
