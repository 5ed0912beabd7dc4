/*
 * Connects each view field of ShippingDetailsActivity to its view in the layout, and later
 * releases those views. The constructor looks up every id under a source view and assigns the
 * result to the matching field. The lookup fails, naming the field, when a view is missing or has
 * the wrong type. unbind nulls the same fields and may run only once.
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

public class ShippingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings are
   * already cleared.
   */
  private ShippingDetailsActivity target;

  public ShippingDetailsActivity_ViewBinding(ShippingDetailsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ShippingDetailsActivity_ViewBinding(ShippingDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the message when the lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.spinnerShippingPlace = Utils.findRequiredViewAsType(source, R.id.spinner_shipping_place, "field 'spinnerShippingPlace'", Spinner.class);
    target.bSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'bSubmit'", Button.class);
    target.newShippingAddressContainer = Utils.findRequiredViewAsType(source, R.id.new_shipping_address_container, "field 'newShippingAddressContainer'", LinearLayout.class);
    target.shippingMethodContainer = Utils.findRequiredViewAsType(source, R.id.shipping_method_container, "field 'shippingMethodContainer'", LinearLayout.class);
    target.textShipTo = Utils.findRequiredViewAsType(source, R.id.text_ship_to, "field 'textShipTo'", TextView.class);
    // The view with this id must be a TextView or a subclass of it, matching the field's declared
    // type.
    target.spinnerShippingMethod = Utils.findRequiredViewAsType(source, R.id.spinner_shipping_method, "field 'spinnerShippingMethod'", TextView.class);
    target.checkBoxUspsDelays = Utils.findRequiredViewAsType(source, R.id.checkbox_usps_delays, "field 'checkBoxUspsDelays'", CheckBox.class);
    target.bAddPaymentDetails = Utils.findRequiredViewAsType(source, R.id.button_add_payment_details, "field 'bAddPaymentDetails'", Button.class);
    target.inputShipTo = Utils.findRequiredViewAsType(source, R.id.input_ship_to_name, "field 'inputShipTo'", EditText.class);
    target.inputShipToLayout = Utils.findRequiredViewAsType(source, R.id.input_ship_to_layout, "field 'inputShipToLayout'", TextInputLayout.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.inputAddressLayout = Utils.findRequiredViewAsType(source, R.id.input_address_layout, "field 'inputAddressLayout'", TextInputLayout.class);
    target.inputApartmentLayout = Utils.findRequiredViewAsType(source, R.id.input_apartment_layout, "field 'inputApartmentLayout'", TextInputLayout.class);
    target.inputApartment = Utils.findRequiredViewAsType(source, R.id.input_apartment, "field 'inputApartment'", EditText.class);
    target.inputCity = Utils.findRequiredViewAsType(source, R.id.input_city, "field 'inputCity'", EditText.class);
    target.inputCityLayout = Utils.findRequiredViewAsType(source, R.id.input_city_layout, "field 'inputCityLayout'", TextInputLayout.class);
    target.inputState = Utils.findRequiredViewAsType(source, R.id.input_state, "field 'inputState'", EditText.class);
    target.inputStateLayout = Utils.findRequiredViewAsType(source, R.id.input_state_layout, "field 'inputStateLayout'", TextInputLayout.class);
    target.bNewShippingAddress = Utils.findRequiredViewAsType(source, R.id.button_new_shipping_address, "field 'bNewShippingAddress'", Button.class);
  }

  @Override
  public void unbind() {
    ShippingDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null, so the activity keeps no view
    // references after unbinding.
    target.toolbar = null;
    target.spinnerShippingPlace = null;
    target.bSubmit = null;
    target.newShippingAddressContainer = null;
    target.shippingMethodContainer = null;
    target.textShipTo = null;
    target.spinnerShippingMethod = null;
    target.checkBoxUspsDelays = null;
    target.bAddPaymentDetails = null;
    target.inputShipTo = null;
    target.inputShipToLayout = null;
    target.inputAddress = null;
    target.inputAddressLayout = null;
    target.inputApartmentLayout = null;
    target.inputApartment = null;
    target.inputCity = null;
    target.inputCityLayout = null;
    target.inputState = null;
    target.inputStateLayout = null;
    target.bNewShippingAddress = null;
  }
}
