/*
 * BaseView extension that shows a redeem button for a Membership and Offer pair, and an award code
 * either as text or as a QR image.
 */
package com.belribex.member.view;

import android.graphics.Bitmap;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.Membership;
import com.belribex.member.model.Offer;

public interface OfferView extends BaseView {

    void showRedeemButton(Membership membership, Offer offer);

    void showAwardCode(String awardCode);

    /**
     * The image comes with the code string it stands for.
     */
    void showAwardQRCode(Bitmap awardQrCode, String awardCode);

}
