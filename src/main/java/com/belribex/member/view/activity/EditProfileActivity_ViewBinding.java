/*
 * Binds each annotated field of EditProfileActivity to its view by id, as ButterKnife.bind
 * expects, and nulls those fields again on unbind. Each lookup is required, so a layout missing an
 * id or holding a view of another type makes binding throw an exception that names the field. The
 * fields are package-private, which lets this class in the same package assign them directly.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first missing or wrongly typed view, leaving the
    // later fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'inputEmailLayout'", TextInputLayout.class);
    target.inputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'inputFirstName'", EditText.class);
    target.inputFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.input_first_name_layout, "field 'inputFirstNameLayout'", TextInputLayout.class);
    target.inputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'inputLastName'", EditText.class);
    target.inputLastNameLayout = Utils.findRequiredViewAsType(source, R.id.input_last_name_layout, "field 'inputLastNameLayout'", TextInputLayout.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'inputPhoneLayout'", TextInputLayout.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.inputMobileLayout = Utils.findRequiredViewAsType(source, R.id.input_mobile_layout, "field 'inputMobileLayout'", TextInputLayout.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    target.checkBoxNotify = Utils.findRequiredViewAsType(source, R.id.checkbox_notify, "field 'checkBoxNotify'", CheckBox.class);
    target.bSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'bSave'", Button.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", LinearLayout.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radio_button_female, "field 'radioButtonFemale'", CheckBox.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radio_button_male, "field 'radioButtonMale'", CheckBox.class);
    target.bMonth = Utils.findRequiredViewAsType(source, R.id.button_month, "field 'bMonth'", Button.class);
    target.bYear = Utils.findRequiredViewAsType(source, R.id.button_year, "field 'bYear'", Button.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Unbinding works only once; a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds on to the activity.
    this.target = null;

    target.toolbar = null;
    target.inputEmail = null;
    target.inputEmailLayout = null;
    target.inputFirstName = null;
    target.inputFirstNameLayout = null;
    target.inputLastName = null;
    target.inputLastNameLayout = null;
    target.inputPhone = null;
    target.inputPhoneLayout = null;
    target.inputMobile = null;
    target.inputMobileLayout = null;
    target.textBirthday = null;
    target.checkBoxNotify = null;
    target.bSave = null;
    target.genderRadioGroup = null;
    target.radioButtonFemale = null;
    target.radioButtonMale = null;
    target.bMonth = null;
    target.bYear = null;
  }
}
