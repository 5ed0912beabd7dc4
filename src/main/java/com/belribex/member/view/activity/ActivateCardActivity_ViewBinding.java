/*
 * Fills ActivateCardActivity's view fields by finding each view by id under a root view and
 * checking its type, then clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class ActivateCardActivity_ViewBinding implements Unbinder {
  private ActivateCardActivity target;

  public ActivateCardActivity_ViewBinding(ActivateCardActivity target) {
    // Using the decor view means the layout must already be set, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ActivateCardActivity_ViewBinding(ActivateCardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.chooseBeneficiarySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_choose_beneficiary_activate_card, "field 'chooseBeneficiarySpinner'", Spinner.class);
    target.inputAdditionalInfoLayout = Utils.findRequiredViewAsType(source, R.id.input_additional_info_layout, "field 'inputAdditionalInfoLayout'", TextInputLayout.class);
    target.inputAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.input_additional_info, "field 'inputAdditionalInfo'", EditText.class);
    target.autorenewsContainer = Utils.findRequiredViewAsType(source, R.id.autorenew_container_activate_card, "field 'autorenewsContainer'", LinearLayout.class);
    target.autorenewCheckBox = Utils.findRequiredViewAsType(source, R.id.autorenew_checkbox_activate_card, "field 'autorenewCheckBox'", CheckBox.class);
    target.buttonMembershipRules = Utils.findRequiredViewAsType(source, R.id.membership_rules_button, "field 'buttonMembershipRules'", Button.class);
    target.buttonActivateCard = Utils.findRequiredViewAsType(source, R.id.button_activate_card, "field 'buttonActivateCard'", Button.class);
  }

  @Override
  public void unbind() {
    ActivateCardActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on a nulled
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chooseBeneficiarySpinner = null;
    target.inputAdditionalInfoLayout = null;
    target.inputAdditionalInfo = null;
    target.autorenewsContainer = null;
    target.autorenewCheckBox = null;
    target.buttonMembershipRules = null;
    target.buttonActivateCard = null;
  }
}
