/*
 * Binds the view fields of ISupportActivity by id from a root view, and sets them back to null on
 * unbind. The one-argument constructor uses the activity's window decor view as the root. Each
 * lookup is required and checked by type, so a missing id or a wrong view class fails at bind time
 * with a message that names the field. Bindings must be made before the activity touches these
 * fields.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class ISupportActivity_ViewBinding implements Unbinder {
  private ISupportActivity target;

  @UiThread
  public ISupportActivity_ViewBinding(ISupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ISupportActivity_ViewBinding(ISupportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.bNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'bNext'", Button.class);
    target.inputAdditionalInfoLayout = Utils.findRequiredViewAsType(source, R.id.input_additional_info_layout, "field 'inputAdditionalInfoLayout'", TextInputLayout.class);
    target.inputAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.input_additional_info, "field 'inputAdditionalInfo'", EditText.class);
    target.bShowBeneficiary = Utils.findRequiredViewAsType(source, R.id.button_show_beneficiary, "field 'bShowBeneficiary'", Button.class);
    target.tvExplainBeneficiary = Utils.findRequiredViewAsType(source, R.id.tv_explain_beneficiary, "field 'tvExplainBeneficiary'", TextView.class);
    target.tvBeneficiaryTotalDonation = Utils.findRequiredViewAsType(source, R.id.tv_beneficiary_total_donation, "field 'tvBeneficiaryTotalDonation'", TextView.class);
  }

  @Override
  public void unbind() {
    ISupportActivity target = this.target;
    // Target is set to null before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bNext = null;
    target.inputAdditionalInfoLayout = null;
    target.inputAdditionalInfo = null;
    target.bShowBeneficiary = null;
    target.tvExplainBeneficiary = null;
    target.tvBeneficiaryTotalDonation = null;
  }
}
