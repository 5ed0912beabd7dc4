/*
 * Callback for the button on the donation guide's last slide.
 */
package com.belribex.member.adapter;

public interface DonationGuideListener {
    void onContinueButtonClick();
}
