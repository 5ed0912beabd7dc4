/*
 * Connects ConfirmRedeemFragment's five view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class ConfirmRedeemFragment_ViewBinding implements Unbinder {
  private ConfirmRedeemFragment target;

  public ConfirmRedeemFragment_ViewBinding(ConfirmRedeemFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if a view is missing or not of the named class, so a
    // layout without one of these ids fails at bind time; the quoted field name goes into that
    // error message.
    target.headerTextMerchantName = Utils.findRequiredViewAsType(source, R.id.header_text_merchant_name, "field 'headerTextMerchantName'", TextView.class);
    target.headerTextOfferName = Utils.findRequiredViewAsType(source, R.id.header_text_offer_name, "field 'headerTextOfferName'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.confirmPopupBtn = Utils.findRequiredViewAsType(source, R.id.confirmPopupBtn, "field 'confirmPopupBtn'", Button.class);
    target.textVgDiscounts = Utils.findRequiredViewAsType(source, R.id.text_vg_discounts, "field 'textVgDiscounts'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmRedeemFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextMerchantName = null;
    target.headerTextOfferName = null;
    target.textDate = null;
    target.confirmPopupBtn = null;
    target.textVgDiscounts = null;
  }
}
