/*
 * Connects each view field of CreateAccountActivity to the matching view in a layout, and later
 * clears those references. The constructor looks up each id under a root view and checks it
 * against the field's declared type. ButterKnife's required-view lookup throws if an id is absent
 * or the view has another type, so the layout must contain every one of these ids. unbind drops
 * all the view references and the link to the activity, and it may run only once for each binding
 * object.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. The constructor sets it and unbind nulls it, and a null value is how
   * a second unbind is detected.
   */
  private CreateAccountActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every lookup below fails.
   */
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches only below source. The quoted description feeds the error message when a
   * lookup fails, naming the field that could not be bound.
   */
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.textRePasswordAsterisk = Utils.findRequiredViewAsType(source, R.id.repassword_asterisk, "field 'textRePasswordAsterisk'", TextView.class);
    // The email, password, name, address and contact fields are each bound twice: once as the
    // EditText and once as its TextInputLayout wrapper. These are separate ids, so both must exist
    // in the layout.
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputRepeatEmail = Utils.findRequiredViewAsType(source, R.id.input_repeat_email, "field 'inputRepeatEmail'", EditText.class);
    target.inputEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'inputEmailLayout'", TextInputLayout.class);
    target.inputRepeatEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_repeat_email_layout, "field 'inputRepeatEmailLayout'", TextInputLayout.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.inputPasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_password_layout, "field 'inputPasswordLayout'", TextInputLayout.class);
    target.inputRePassword = Utils.findRequiredViewAsType(source, R.id.input_repassword, "field 'inputRePassword'", EditText.class);
    target.inputRePasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_repassword_layout, "field 'inputRePasswordLayout'", TextInputLayout.class);
    target.inputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'inputFirstName'", EditText.class);
    target.inputFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.input_first_name_layout, "field 'inputFirstNameLayout'", TextInputLayout.class);
    target.inputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'inputLastName'", EditText.class);
    target.inputLastNameLayout = Utils.findRequiredViewAsType(source, R.id.input_last_name_layout, "field 'inputLastNameLayout'", TextInputLayout.class);
    target.inputCity = Utils.findRequiredViewAsType(source, R.id.input_city, "field 'inputCity'", EditText.class);
    target.inputCityLayout = Utils.findRequiredViewAsType(source, R.id.input_city_layout, "field 'inputCityLayout'", TextInputLayout.class);
    target.inputState = Utils.findRequiredViewAsType(source, R.id.input_state, "field 'inputState'", EditText.class);
    target.inputStateLayout = Utils.findRequiredViewAsType(source, R.id.input_state_layout, "field 'inputStateLayout'", TextInputLayout.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.inputAddressLayout = Utils.findRequiredViewAsType(source, R.id.input_address_layout, "field 'inputAddressLayout'", TextInputLayout.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'inputPhoneLayout'", TextInputLayout.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.inputMobileLayout = Utils.findRequiredViewAsType(source, R.id.input_mobile_layout, "field 'inputMobileLayout'", TextInputLayout.class);
    target.inputMembershipCard = Utils.findRequiredViewAsType(source, R.id.input_membership_card, "field 'inputMembershipCard'", EditText.class);
    target.inputMembershipCardLayout = Utils.findRequiredViewAsType(source, R.id.input_membership_card_layout, "field 'inputMembershipCardLayout'", TextInputLayout.class);
    target.checkBoxNotify = Utils.findRequiredViewAsType(source, R.id.checkbox_notify, "field 'checkBoxNotify'", CheckBox.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    target.bRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'bRegister'", Button.class);
    // The gender group only needs to be a LinearLayout or a subclass, but each gender choice must
    // be a CheckBox or a subclass. A RadioButton in the layout would fail the type check.
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", LinearLayout.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radio_button_female, "field 'radioButtonFemale'", CheckBox.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radio_button_male, "field 'radioButtonMale'", CheckBox.class);
    target.spinnerMarketChoose = Utils.findRequiredViewAsType(source, R.id.spinner_market_in_create, "field 'spinnerMarketChoose'", Spinner.class);
    // No type is given here, so the separator is stored as a plain View and any widget with this
    // id is accepted.
    target.questionsSeparator = Utils.findRequiredView(source, R.id.questions_separator, "field 'questionsSeparator'");
    // birthDate is an EditText separate from the textBirthday TextView bound above, and both ids
    // are required.
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.etBirthDate, "field 'birthDate'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the field locally so the field can be nulled first. A second unbind then finds null
    // and throws instead of clearing the fields again.
    CreateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields by the activity meets null, so nothing may touch
    // the views once bindings are cleared.
    target.toolbar = null;
    target.textRePasswordAsterisk = null;
    target.inputEmail = null;
    target.inputRepeatEmail = null;
    target.inputEmailLayout = null;
    target.inputRepeatEmailLayout = null;
    target.inputPassword = null;
    target.inputPasswordLayout = null;
    target.inputRePassword = null;
    target.inputRePasswordLayout = null;
    target.inputFirstName = null;
    target.inputFirstNameLayout = null;
    target.inputLastName = null;
    target.inputLastNameLayout = null;
    target.inputCity = null;
    target.inputCityLayout = null;
    target.inputState = null;
    target.inputStateLayout = null;
    target.inputAddress = null;
    target.inputAddressLayout = null;
    target.inputPhone = null;
    target.inputPhoneLayout = null;
    target.inputMobile = null;
    target.inputMobileLayout = null;
    target.inputMembershipCard = null;
    target.inputMembershipCardLayout = null;
    target.checkBoxNotify = null;
    target.textBirthday = null;
    target.bRegister = null;
    target.genderRadioGroup = null;
    target.radioButtonFemale = null;
    target.radioButtonMale = null;
    target.spinnerMarketChoose = null;
    target.questionsSeparator = null;
    target.birthDate = null;
  }
}
