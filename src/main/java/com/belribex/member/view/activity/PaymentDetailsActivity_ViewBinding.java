/*
 * Assigns each view field of PaymentDetailsActivity from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws when the id is missing or the view has
 * another type, using the given field description in the message. unbind nulls every field and the
 * stored target.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class PaymentDetailsActivity_ViewBinding implements Unbinder {
  private PaymentDetailsActivity target;

  public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target) {
    // The decor view contains the content set by setContentView, so this must run after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.textOrderTotal = Utils.findRequiredViewAsType(source, R.id.text_order_total, "field 'textOrderTotal'", TextView.class);
    target.inputCardHolderName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputCardHolderName'", EditText.class);
    target.inputCardHolderNameLayout = Utils.findRequiredViewAsType(source, R.id.input_name_layout, "field 'inputCardHolderNameLayout'", TextInputLayout.class);
    target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_credit_card_number, "field 'inputCardNumber'", EditText.class);
    target.inputCardNumberLayout = Utils.findRequiredViewAsType(source, R.id.input_credit_card_number_layout, "field 'inputCardNumberLayout'", TextInputLayout.class);
    target.inputCVV = Utils.findRequiredViewAsType(source, R.id.input_cvv, "field 'inputCVV'", EditText.class);
    target.inputCVVLayout = Utils.findRequiredViewAsType(source, R.id.input_cvv_layout, "field 'inputCVVLayout'", TextInputLayout.class);
    target.inputExpirationDate = Utils.findRequiredViewAsType(source, R.id.input_expiration_date, "field 'inputExpirationDate'", EditText.class);
    target.inputExpirationDateLayout = Utils.findRequiredViewAsType(source, R.id.input_expiration_date_layout, "field 'inputExpirationDateLayout'", TextInputLayout.class);
    target.bSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'bSubmit'", Button.class);
    target.autorenewsContainer = Utils.findRequiredViewAsType(source, R.id.autorenews_container, "field 'autorenewsContainer'", LinearLayout.class);
    target.autorenewsMainContainer = Utils.findRequiredViewAsType(source, R.id.autorenews_main_container, "field 'autorenewsMainContainer'", LinearLayout.class);
    target.buttonMembershipRules = Utils.findRequiredViewAsType(source, R.id.membership_rules_button_payment, "field 'buttonMembershipRules'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentDetailsActivity target = this.target;
    // The target is nulled below, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textOrderTotal = null;
    target.inputCardHolderName = null;
    target.inputCardHolderNameLayout = null;
    target.inputCardNumber = null;
    target.inputCardNumberLayout = null;
    target.inputCVV = null;
    target.inputCVVLayout = null;
    target.inputExpirationDate = null;
    target.inputExpirationDateLayout = null;
    target.bSubmit = null;
    target.autorenewsContainer = null;
    target.autorenewsMainContainer = null;
    target.buttonMembershipRules = null;
  }
}
