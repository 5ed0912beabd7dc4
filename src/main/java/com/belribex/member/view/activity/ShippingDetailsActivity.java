/*
 * Lets a member choose where an order goes and then moves on to payment details. The choices are a
 * saved address, store pickup, or a new address typed into a form. onCreate reads the intent
 * extras: delivery mode, card-activation flag, prices and the change-password flag. It then fills
 * the place spinner from the current customer's address list held by AxxessApplication and wires
 * three buttons. In the regular flow the buttons hand off to the presenter, which gets this
 * activity through attachView and acts on the screen through the ShippingDetailsView methods. In
 * the card-activation flow the buttons skip the presenter and open PaymentDetailsActivity directly
 * with a combined price.
 */
package com.belribex.member.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.ShippingToAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.Address;
import com.belribex.member.model.DidSelectAddressEvent;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.model.ShippingDetailsWidgetType;
import com.belribex.member.presenter.ShippingDetailsPresenter;
import com.belribex.member.presenter.ShippingDetailsPresenterImpl;
import com.belribex.member.util.AutoRenewHolder;
import com.belribex.member.view.ShippingDetailsView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShippingDetailsActivity extends BaseActivity implements ShippingDetailsView {

    private static final String TAG = ShippingDetailsActivity.class.getSimpleName();
    private static final String SELECT_METHOD_ITEM = "Select shipping method";
    /**
     * Prefix of the shipping method label; setUpShippingMethodSpinner appends the formatted cost
     * to it.
     */
    private static final String FLAT_RATE_ITEM = "Flat rate";

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.spinner_shipping_place)
    Spinner spinnerShippingPlace;

    @BindView(R.id.button_submit)
    Button bSubmit;

    @BindView(R.id.new_shipping_address_container)
    LinearLayout newShippingAddressContainer;

    @BindView(R.id.shipping_method_container)
    LinearLayout shippingMethodContainer;

    @BindView(R.id.text_ship_to)
    TextView textShipTo;

    /**
     * Shows text only: setUpShippingMethodSpinner writes a single label into it, either the
     * flat-rate price or FREE.
     */
    @BindView(R.id.spinner_shipping_method)
    TextView spinnerShippingMethod;

    /**
     * Must be checked before bAddPaymentDetails goes any further; otherwise a snackbar asks the
     * member to accept.
     */
    @BindView(R.id.checkbox_usps_delays)
    CheckBox checkBoxUspsDelays;

    @BindView(R.id.button_add_payment_details)
    Button bAddPaymentDetails;

    @BindView(R.id.input_ship_to_name)
    EditText inputShipTo;

    @BindView(R.id.input_ship_to_layout)
    TextInputLayout inputShipToLayout;

    @BindView(R.id.input_address)
    EditText inputAddress;

    @BindView(R.id.input_address_layout)
    TextInputLayout inputAddressLayout;

    @BindView(R.id.input_apartment_layout)
    TextInputLayout inputApartmentLayout;

    @BindView(R.id.input_apartment)
    EditText inputApartment;

    @BindView(R.id.input_city)
    EditText inputCity;

    @BindView(R.id.input_city_layout)
    TextInputLayout inputCityLayout;

    @BindView(R.id.input_state)
    EditText inputState;

    @BindView(R.id.input_state_layout)
    TextInputLayout inputStateLayout;

    @BindView(R.id.button_new_shipping_address)
    Button bNewShippingAddress;


    private ShippingDetailsPresenter presenter;

    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * US currency format for the shipping label, so a cost of 4.5 is shown as $4.50.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    private boolean hasAddedAddress = false;
    /**
     * True only when the screen_type extra equals "screen_type_card_activation_flow". It makes
     * both buttons go to showPaymentDetailsScreen instead of the presenter, and it makes the
     * shipping label use cardActivationShippingPrice.
     */
    private boolean isForCardActivationFlow = false;
    private double cardActivationPrice = 0;
    private double cardActivationShippingPrice = 0;
    /**
     * Added to cardActivationPrice in showPaymentDetailsScreen. The submit (pickup) path sets it
     * to 0, and the add-payment path sets it to cardActivationShippingPrice.
     */
    private double selectedShippingCost = 0;
    private boolean shouldReturnToChangePassword = false;
    /**
     * Shipping cost for the current order, set in setUpShippingMethodSpinner. It is handed to
     * AutoRenewHolder and to presenter.addOrderInfo when the member continues to payment.
     */
    private double shipping;
    private String cardActivationMarket = "";
    /**
     * Set only when the intent carries a shipping_method extra and null otherwise;
     * updateSelectedShippingPlace falls back to CUSTOMER_SHIP_OR_PICKUP when it is null.
     */
    private ProductDelivery productDelivery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_details);
        setTitle(R.string.shipping_details_screen_title);
        Log.i(TAG, "onCreate: SHIPPING");
        ButterKnife.bind(this);
        // The presenter is attached here and detached in onDestroy, so calls into this view can
        // only come between those two points.
        presenter = new ShippingDetailsPresenterImpl(this);
        presenter.attachView(this);
        setUpToolbar();
        // With no extras at all, the spinner uses the default CUSTOMER_SHIP_OR_PICKUP mode and
        // every flag and price keeps its field default.
        if(this.getIntent().getExtras() != null) {
            if(this.getIntent().getExtras().containsKey("shipping_method")){
                this.productDelivery = (ProductDelivery) this.getIntent().getExtras().get("shipping_method");
                setUpShippingPlaceSpinner(productDelivery);
            } else{
                setUpShippingPlaceSpinner(ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
            }
            if (this.getIntent().getExtras().containsKey("screen_type")) {
                isForCardActivationFlow = ((String) this.getIntent().getExtras().get("screen_type")).
                        equals("screen_type_card_activation_flow");
            }

            if (this.getIntent().getExtras().containsKey("card_activation_price")) {
                this.cardActivationPrice = (double) this.getIntent().getExtras().get("card_activation_price");
            }

            if (this.getIntent().getExtras().containsKey("card_activation_market")) {
                this.cardActivationMarket = (String) this.getIntent().getExtras().get("card_activation_market");
            }

            if (this.getIntent().getExtras().containsKey("card_activation_shipping_price")) {
                this.cardActivationShippingPrice = (double) this.getIntent().getExtras().get("card_activation_shipping_price");
            }

            if (this.getIntent().getExtras().containsKey("show_change_pass_screen")) {
                this.shouldReturnToChangePassword = (boolean) this.getIntent().getExtras().get("show_change_pass_screen");
            }
        } else{
            setUpShippingPlaceSpinner(ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
        }


        // Runs after the extras are read, because isForCardActivationFlow and
        // cardActivationShippingPrice decide which cost the label shows.
        setUpShippingMethodSpinner();

        // The tags let setWidgetError find a field's layout by its ShippingDetailsWidgetType
        // through findViewWithTag.
        inputShipToLayout.setTag(ShippingDetailsWidgetType.SHIP_TO);
        inputAddressLayout.setTag(ShippingDetailsWidgetType.ADDRESS);
        inputApartmentLayout.setTag(ShippingDetailsWidgetType.APARTMENT);
        inputCityLayout.setTag(ShippingDetailsWidgetType.CITY);
        inputStateLayout.setTag(ShippingDetailsWidgetType.STATE);

        // The spinner listener shows this button only for pickup choices. The card flow sends no
        // shipping cost (0) to the payment screen. The regular flow clears the order's shipping
        // cost through the presenter before navigating.
        bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isForCardActivationFlow) {
                    selectedShippingCost = 0;
                    showPaymentDetailsScreen();
                    Log.i(TAG, "onClick: tuk");
                } else {
                    Log.i(TAG, "onClick: i tam");
                    presenter.clearShippingCost();
                    presenter.navigateToPaymentDetailsScreen();
                }

            }
        });

        bAddPaymentDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBoxUspsDelays.isChecked()) {
                    Address selectedAddress = (Address) spinnerShippingPlace.getSelectedItem();
                    // The selected address and shipping are stored in AutoRenewHolder only when it
                    // holds a membership.
                    if (AutoRenewHolder.getCurrent().getMembership() != null) {
                        AutoRenewHolder.getCurrent().setSelectedAddress(selectedAddress);
                        AutoRenewHolder.getCurrent().setSelectedShipping(shipping);
                    }
                    // In the card flow the selected address and shipping price are posted on the
                    // default EventBus before the payment screen starts. This gives subscribers
                    // the chosen address, since the intent extras don't carry it.
                    if (isForCardActivationFlow) {
                        selectedShippingCost = cardActivationShippingPrice;
                        EventBus.getDefault().post(new DidSelectAddressEvent((Address) spinnerShippingPlace.getSelectedItem(), selectedShippingCost));
                        showPaymentDetailsScreen();
                    } else {
                        presenter.addOrderInfo(selectedAddress, shipping);
                        presenter.navigateToPaymentDetailsScreen();
                    }
                } else {
                    showSnackbarMessage(R.string.shipping_details_accept_usps);
                }
            }
        });

        // Values are trimmed before being passed on. The presenter takes city before state and
        // apartment last, which is not the order of the form fields.
        bNewShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shipTo = inputShipTo.getText().toString().trim();
                String address = inputAddress.getText().toString().trim();
                String apartment = inputApartment.getText().toString().trim();
                String city = inputCity.getText().toString().trim();
                String state = inputState.getText().toString().trim();
                presenter.addNewShippingAddress(shipTo, address, city, state, apartment);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in setUpToolbar, closes this screen; the item still goes
        // on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns on editing in the five new-address inputs; disableViews turns it off for the same
     * five.
     */
    @Override
    public void enableViews() {
        inputCity.setEnabled(true);
        inputState.setEnabled(true);
        inputAddress.setEnabled(true);
        inputApartment.setEnabled(true);
        inputShipTo.setEnabled(true);
    }

    @Override
    public void disableViews() {
        inputCity.setEnabled(false);
        inputState.setEnabled(false);
        inputAddress.setEnabled(false);
        inputApartment.setEnabled(false);
        inputShipTo.setEnabled(false);
    }

    @Override
    public void clearViews() {
        inputCity.setText("");
        inputState.setText("");
        inputAddress.setText("");
        inputApartment.setText("");
        inputShipTo.setText("");
    }

    /**
     * Hides the error area of each of the five tagged input layouts, without touching the
     * listeners that setWidgetError added.
     */
    @Override
    public void clearErrors() {
        inputShipToLayout.setErrorEnabled(false);
        inputAddressLayout.setErrorEnabled(false);
        inputApartmentLayout.setErrorEnabled(false);
        inputStateLayout.setErrorEnabled(false);
        inputCityLayout.setErrorEnabled(false);
    }

    @Override
    public void setWidgetError(ShippingDetailsWidgetType type, int errorMessage, Object... args) {
        String errorMsg = getString(errorMessage);
        // With no extra arguments, args is an empty array, so the message is used as is rather
        // than going through MessageFormat.
        if (args != null && args.length > 0) {
            errorMsg = MessageFormat.format(errorMsg, args);
        }
        View findView = findViewById(android.R.id.content).findViewWithTag(type);
        if (findView instanceof TextInputLayout) {
            final TextInputLayout textInputLayout = (TextInputLayout) findView;
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMsg);
            // Clears the error on the first edit after it is shown, so the member is not left with
            // a stale message while correcting the field.
            textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    textInputLayout.setErrorEnabled(false);
                    textInputLayout.setError(null);
                }
            });

        } else {
            // A tagged view that isn't a TextInputLayout is treated as a TextView and gets the
            // framework's inline error instead.
            TextView textView = (TextView) findView;
            textView.setError(errorMsg);
        }
        // Moves focus to the failing field so the member lands on it.
        findView.requestFocus();
    }


    /**
     * Always marks the next screen as the card-activation flow and sends the price with shipping
     * included: 25.0 plus 4.99 gives 29.99. This activity is not finished, so back returns here.
     */
    private void showPaymentDetailsScreen() {
        Intent paymentDetailsActivity = new Intent(this, PaymentDetailsActivity.class);
        paymentDetailsActivity.putExtra("card_activation_market", cardActivationMarket);
        paymentDetailsActivity.putExtra("screen_type", "screen_type_card_activation_flow");
        paymentDetailsActivity.putExtra("card_activation_price", cardActivationPrice + selectedShippingCost);
        paymentDetailsActivity.putExtra("show_change_pass_screen", shouldReturnToChangePassword);
        startActivity(paymentDetailsActivity);
    }

    @Override
    public void updateSelectedShippingPlace() {
        // Rebuilds the adapter from the customer's address list so the spinner reflects that list
        // as it is now. It then selects the entry just before the last one; with a count of 5 the
        // selection is position 3.
        setUpShippingPlaceSpinner(productDelivery != null ? productDelivery : ProductDelivery.CUSTOMER_SHIP_OR_PICKUP);
        int vSize = spinnerShippingPlace.getAdapter().getCount();
        spinnerShippingPlace.setSelection(vSize-2);
    }

    /**
     * Sets the toolbar as the action bar and shows its up arrow, which onOptionsItemSelected
     * handles.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setUpShippingPlaceSpinner(final ProductDelivery productDelivery) {
        // A member with no saved address may come without a list. It starts empty here, as
        // ShippingDetailsPresenterImpl does when it adds the first address.
        if (AxxessApplication.getInstance().getCurrentCustomer().getDetails().getAddressList() == null) {
            AxxessApplication.getInstance().getCurrentCustomer().getDetails().setAddressList(new ArrayList<Address>());
        }
        final List<Address> addressList = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getAddressList();
        // The adapter is built over the customer's live list, not a copy taken here, so rebuilding
        // it picks up any address added to that list.
        ShippingToAdapter shippingToAdapter = new ShippingToAdapter(this, addressList, productDelivery);
        spinnerShippingPlace.setAdapter(shippingToAdapter);
        // Position 0 hides every action in all three modes. The positions after it depend on the
        // delivery mode, and a mode not matched below leaves visibility as it was.
        spinnerShippingPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // SHIPPED: positions 1 to size are saved addresses, and anything past them opens
                // the new-address form. With 2 addresses, positions 1 and 2 show the method and
                // address text, and position 3 shows the form.
                if(productDelivery == ProductDelivery.SHIPPED) {
                    if (i != 0) {
                        if (addressList.size() >= i) {
                            bSubmit.setVisibility(View.GONE);
                            newShippingAddressContainer.setVisibility(View.GONE);
                            bNewShippingAddress.setVisibility(View.GONE);
                            shippingMethodContainer.setVisibility(View.VISIBLE);

                            Address selectedAddress = (Address) spinnerShippingPlace.getSelectedItem();
                            String fullAddressStr = presenter.constructAddressStr(selectedAddress);
                            textShipTo.setText(fullAddressStr);
                        } else {
                            bSubmit.setVisibility(View.GONE);
                            newShippingAddressContainer.setVisibility(View.VISIBLE);
                            bNewShippingAddress.setVisibility(View.VISIBLE);
                            shippingMethodContainer.setVisibility(View.GONE);
                        }
                    } else {
                        bSubmit.setVisibility(View.GONE);
                        newShippingAddressContainer.setVisibility(View.GONE);
                        bNewShippingAddress.setVisibility(View.GONE);
                        shippingMethodContainer.setVisibility(View.GONE);
                    }
                } else if (productDelivery == ProductDelivery.CUSTOMER_PICKUP) {
                    if (i != 0) {
                        bSubmit.setVisibility(View.VISIBLE);
                        newShippingAddressContainer.setVisibility(View.GONE);
                        bNewShippingAddress.setVisibility(View.GONE);
                        shippingMethodContainer.setVisibility(View.GONE);
                    } else {
                        bSubmit.setVisibility(View.GONE);
                        newShippingAddressContainer.setVisibility(View.GONE);
                        bNewShippingAddress.setVisibility(View.GONE);
                        shippingMethodContainer.setVisibility(View.GONE);
                    }

                } else if(productDelivery == ProductDelivery.CUSTOMER_SHIP_OR_PICKUP) {
                    if (i != 0) {
                        if(i == 1){
                            bSubmit.setVisibility(View.VISIBLE);
                            newShippingAddressContainer.setVisibility(View.GONE);
                            bNewShippingAddress.setVisibility(View.GONE);
                            shippingMethodContainer.setVisibility(View.GONE);
                        } else {
                            // The i - 1 offset accounts for the pickup entry at position 1 that
                            // sits before the addresses.
                            if (addressList.size() >= i - 1) {
                                bSubmit.setVisibility(View.GONE);
                                newShippingAddressContainer.setVisibility(View.GONE);
                                bNewShippingAddress.setVisibility(View.GONE);
                                shippingMethodContainer.setVisibility(View.VISIBLE);

                                Address selectedAddress = (Address) spinnerShippingPlace.getSelectedItem();
                                String fullAddressStr = presenter.constructAddressStr(selectedAddress);
                                textShipTo.setText(fullAddressStr);
                            } else {
                                bSubmit.setVisibility(View.GONE);
                                newShippingAddressContainer.setVisibility(View.VISIBLE);
                                bNewShippingAddress.setVisibility(View.VISIBLE);
                                shippingMethodContainer.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        bSubmit.setVisibility(View.GONE);
                        newShippingAddressContainer.setVisibility(View.GONE);
                        shippingMethodContainer.setVisibility(View.GONE);
                        bNewShippingAddress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the single shipping label. An order shipping of 4.5 gives "Flat rate - $4.50"; zero
     * or a negative value gives "FREE".
     */
    private void setUpShippingMethodSpinner() {
        List<String> methodList = new ArrayList<>();
        shipping = AxxessApplication.getInstance().getOrder().getShipping();
        Log.i(TAG, "setUpShippingMethodSpinner: " + shipping);
        // In the card-activation flow the price from the intent replaces the order's shipping,
        // both in the label and in the shipping field.
        if (isForCardActivationFlow) {
            shipping = cardActivationShippingPrice;
        }
        String methodItem = shipping > 0 ? FLAT_RATE_ITEM + " - " + currencyFormat.format(shipping) : "FREE";
        spinnerShippingMethod.setText(methodItem);


    }
}
