/*
 * BaseView extension with one added call that receives a QR code Bitmap.
 */
package com.belribex.member.view;

import android.graphics.Bitmap;

import com.belribex.member.base.BaseView;

public interface QRView extends BaseView {

    void showQRCode(Bitmap qrCodeImage);

}
