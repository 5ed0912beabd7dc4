/*
 * Collects credit-card details either to start a purchase of the current order or to hand a card
 * back to a card-activation or auto-renew flow, chosen by the "screen_type" intent extra. onCreate
 * reads the intent extras, tags each input layout with its widget type, installs the submit and
 * formatting listeners, shows the total and builds one auto-renew checkbox per membership unit.
 * The presenter validates input and calls back through setWidgetError, the dialog methods and
 * enableViews/disableViews. The auto-renew checkboxes are created and later read in the same walk
 * over the application's order item list.
 */
package com.belribex.member.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvelix.localization.TimeUtil;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.DidSelectCreditCardInfoEvent;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.PaymentDetailsWidgetType;
import com.belribex.member.presenter.PaymentDetailsPresenter;
import com.belribex.member.presenter.PaymentDetailsPresenterImpl;
import com.belribex.member.util.AutoRenewHolder;
import com.belribex.member.util.Util;
import com.belribex.member.view.PaymentDetailsView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that implements the view side of the payment-details presenter; views are bound by
 * ButterKnife in onCreate before any listener uses them.
 */
public class PaymentDetailsActivity extends BaseActivity implements PaymentDetailsView {

    private static final String TAG = PaymentDetailsActivity.class.getSimpleName();
    /**
     * Drops trailing zeros, so a whole total of 25.0 formats as "25".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    /**
     * True while a text watcher is rewriting the card number, so that the setText call it makes
     * does not reformat again on re-entry.
     */
    private boolean isSettingText = false;
    @BindView(R.id.input_credit_card_number) EditText inputCardNumber;
    @BindView(R.id.input_credit_card_number_layout) TextInputLayout inputCardNumberLayout;
    @BindView(R.id.input_name) EditText inputCardHolderName;
    @BindView(R.id.input_name_layout) TextInputLayout inputCardHolderNameLayout;
    @BindView(R.id.input_cvv) EditText inputCVV;
    @BindView(R.id.input_cvv_layout) TextInputLayout inputCVVLayout;
    @BindView(R.id.input_expiration_date) EditText inputExpirationDate;
    @BindView(R.id.input_expiration_date_layout) TextInputLayout inputExpirationDateLayout;
    @BindView(R.id.membership_rules_button_payment) Button buttonMembershipRules;
    @BindView(R.id.autorenews_container) LinearLayout autorenewsContainer;
    @BindView(R.id.autorenews_main_container) LinearLayout autorenewsMainContainer;

    @BindView(R.id.text_order_total) TextView textOrderTotal;
    @BindView(R.id.button_submit) Button bSubmit;
    @BindView(R.id.nav_bar) Toolbar toolbar;

    private PaymentDetailsPresenter presenter;
    private boolean isForCardActivationFlow = false;
    private boolean shouldReturnToChangePassword = false;
    /**
     * Shown as the total instead of the order total in the activation flow; stays 0.0 when the
     * extra is absent.
     */
    double cardActivationPrice = 0.0;
    private String cardActivationMarketName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);
        setTitle(R.string.credit_card_info_screen_title);
        ButterKnife.bind(this);
        // attachView is called here and detachView in onDestroy, so the presenter holds this view
        // only for the activity's lifetime.
        this.presenter = new PaymentDetailsPresenterImpl(this);
        presenter.attachView(this);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("card_activation_market")) {
                cardActivationMarketName = (String) getIntent().getExtras().get("card_activation_market");
            }

            if (getIntent().getExtras().containsKey("screen_type")) {
                // A missing key leaves the flag false, which selects the order-creation path on
                // submit.
                isForCardActivationFlow = ((String) getIntent().getExtras().get("screen_type")).equals("screen_type_card_activation_flow");
            }

            if (getIntent().getExtras().containsKey("card_activation_price")) {
                // The cast unboxes the extra, so a value stored as anything other than a Double
                // throws ClassCastException.
                cardActivationPrice = (double) getIntent().getExtras().get("card_activation_price");
            }

            if (getIntent().getExtras().containsKey("show_change_pass_screen")) {
                shouldReturnToChangePassword = (boolean) getIntent().getExtras().get("show_change_pass_screen");
            }
        }

        // The tags are what setWidgetError uses to find the layout for a presenter-reported error,
        // so each widget type must be set on exactly one view.
        inputCardHolderNameLayout.setTag(PaymentDetailsWidgetType.CARD_HOLDER_NAME);
        inputCardNumberLayout.setTag(PaymentDetailsWidgetType.CARD_NUMBER);
        inputCVVLayout.setTag(PaymentDetailsWidgetType.CVV);
        inputExpirationDateLayout.setTag(PaymentDetailsWidgetType.EXPIRATION_DATE);

        bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNumber = inputCardNumber.getText().toString();
                inputNumber = Util.extractDigits(inputNumber);
                String inputHolderName = inputCardHolderName.getText().toString().trim();
                String inputCVVText = inputCVV.getText().toString().trim();
                String inputExpirationDateText = inputExpirationDate.getText().toString().trim();

                if (isForCardActivationFlow) { //saving the card info and going back to the previous flow
                    if (presenter.validateCreditCardData(inputHolderName, inputNumber, inputCVVText, inputExpirationDateText)) {
                        // Splits on the first "/", so "07/25" gives month 7 and year 25; this runs
                        // only after validateCreditCardData has accepted the text.
                        String monthText = inputExpirationDateText.substring(0, inputExpirationDateText.indexOf("/"));
                        String yearText = inputExpirationDateText.substring(inputExpirationDateText.indexOf("/") + 1, inputExpirationDateText.length());
                        int month = Integer.valueOf(monthText);
                        int year = Integer.valueOf(yearText);
                        CreditCard creditCard = new CreditCard(inputNumber, inputHolderName, inputCVVText, month, year);

                        // The event is posted before navigating, so listeners receive the card
                        // before the next screen is shown.
                        EventBus.getDefault().post(new DidSelectCreditCardInfoEvent(creditCard));

                        // Returning to settings takes precedence; otherwise a pending auto-renew
                        // membership gets the card and the membership cards screen, and any other
                        // case goes back to card activation.
                        if (shouldReturnToChangePassword) {
                            presenter.navigateToSettingsScreen();
                        } else if (AutoRenewHolder.getCurrent().getMembership() != null){
                            AutoRenewHolder.getCurrent().setSelectedCreditCard(creditCard);

                            Intent intent = new Intent(PaymentDetailsActivity.this, MembershipCardsActivity.class);
                            // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the
                            // target screen instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PaymentDetailsActivity.this, ActivateCardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                } else { // creating an order
                    Log.i(TAG, "onClick: ");
                    if (presenter.addOrderInfo(inputHolderName, inputNumber, inputCVVText, inputExpirationDateText)){
                        // Checkbox choices are written to the order items before createOrder, and
                        // only when addOrderInfo accepted the card data.
                        addSelectedAutorenewables();
                        presenter.createOrder();
                    }
                }
            }
        });

        buttonMembershipRules.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Show terms button click
                Intent i = new Intent(PaymentDetailsActivity.this, TermsOfUseActivity.class);
                // Opens the terms screen with its controls hidden.
                i.putExtra("show_controls", false);
                startActivity(i);
            }
        });

        inputCardHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error the presenter set on this field.
                inputCardHolderNameLayout.setErrorEnabled(false);
                inputCardHolderNameLayout.setError(null);
            }
        });

        inputCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isSettingText) {
                    return;
                }

                // Pasted or overlong text is cut back to 19 characters and the cursor is put at
                // the end.
                if (s.length() > 19) { //4 + 4 + 4 + 4 + 3(spaces)
                    isSettingText = true;
                    inputCardNumber.setText(s.subSequence(0, 19));
                    inputCardNumber.setSelection(19);
                    isSettingText = false;
                } else  {
                    // Strips everything but digits and regroups them with Util.divideString, group
                    // size 4 and a space separator, then moves the cursor to the end.
                    String inputNumber = s.toString();
                    inputNumber = Util.extractDigits(inputNumber);
                    String formattedNumber = Util.divideString(inputNumber, 4, ' ');
                    // setText re-enters onTextChanged; the flag makes that nested call return at
                    // once.
                    isSettingText = true;
                    inputCardNumber.setText(formattedNumber);
                    inputCardNumber.setSelection(formattedNumber.length());
                    isSettingText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputCardNumberLayout.setErrorEnabled(false);
                inputCardNumberLayout.setError(null);
            }
        });

        inputCVV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputCVVLayout.setErrorEnabled(false);
                inputCVVLayout.setError(null);
            }
        });

        inputExpirationDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // "before == 0" means nothing was deleted, so typing "12" becomes "12/", while
                // backspacing from "12/" to "12" does not re-add the slash. The nested call from
                // setText sees length 3 and does nothing.
                if (text.length() == 2 && before == 0) {
                    String result = text + "/";
                    inputExpirationDate.setText(result);
                    inputExpirationDate.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputExpirationDateLayout.setErrorEnabled(false);
                inputExpirationDateLayout.setError(null);
            }
        });

        if (isForCardActivationFlow) {
            textOrderTotal.setText(currencyFormat.format(cardActivationPrice));
        } else {
            double currentOrderTotal = presenter.getCurrentOrderTotal();
            // Fractional totals use the US currency format, for example 25.5 gives "$25.50"; whole
            // totals use "$" plus the pattern above, for example 25.0 gives "$25".
            if ((currentOrderTotal - (long) currentOrderTotal) > 0) {
                textOrderTotal.setText(currencyFormat.format(currentOrderTotal));
            } else {
                String orderTotal = "$" + decimalFormat.format(currentOrderTotal);
                textOrderTotal.setText(orderTotal);
            }
        }

        // Must run before submit can be pressed, since addSelectedAutorenewables reads the
        // checkboxes created here by position.
        addAutorenewViews();

        setUpToolbar();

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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSuccessfulPaymentDialog(int messageResId, boolean shouldShowNegativeButton) {
        String successMsg = getString(messageResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(successMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.navigateToHomeScreen();
            }
        });

        if (shouldShowNegativeButton) {
            builder.setNegativeButton("View Orders", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.navigateToOrderHistoryScreen();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Cancelable message dialog whose OK button only dismisses it.
     */
    public void showSuccessfulPaymentDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.create().show();
    }

    @Override
    public void setWidgetError(PaymentDetailsWidgetType type, int messageResId, Object... values) {
        String errorMsg = getString(messageResId);
        // The message resource is used as a MessageFormat pattern, so "{0}" placeholders are
        // filled from values in order.
        if (values != null) {
            errorMsg = MessageFormat.format(errorMsg, values);
        }

        // Finds the view carrying the tag set in onCreate; a TextInputLayout shows the error on
        // the layout, and any other view is cast to TextView and uses its own error icon.
        View view = findViewById(android.R.id.content).findViewWithTag(type);
        if (view instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) view;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorMsg);
        } else {
            TextView errorView = (TextView) view;
            errorView.setError(errorMsg);
        }
        // Focus moves to the field in error.
        view.requestFocus();
    }

    @Override
    public void enableViews() {
        inputCardHolderName.setEnabled(true);
        inputCardNumber.setEnabled(true);
        inputCVV.setEnabled(true);
        inputExpirationDate.setEnabled(true);
        bSubmit.setEnabled(true);
    }

    @Override
    public void disableViews() {
        inputCardHolderName.setEnabled(false);
        inputCardNumber.setEnabled(false);
        inputCVV.setEnabled(false);
        inputExpirationDate.setEnabled(false);
        bSubmit.setEnabled(false);
    }

    /**
     * Adds one checkbox for each unit of each auto-renewable membership item, so an item with
     * quantity 2 adds two boxes. Items with quantity 0 add none and do not count as present.
     */
    void addAutorenewViews(){
        boolean membershipItemExists = false;
        for(int i = 0; i < AxxessApplication.getInstance().getOrderItemList().size(); i++){
            OrderItem item = AxxessApplication.getInstance().getOrderItemList().get(i);
            if(item.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")
                    && item.isAutorenewable()) {
                for(int j = 0; j < item.getQuantity(); j++){
                    membershipItemExists = true;
                    String autoRenewStartDate;
                    if(item.getAutoRenewStartDate() == null) {
                        autoRenewStartDate = "";
                    } else
                        autoRenewStartDate = item.getAutoRenewStartDate();
                    try {
                        TimeUtil.formatDate(this,
                                TimeUtil.parseDate(this, autoRenewStartDate,
                                        AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat(),
                                        AxxessApplication.getInstance().getTimezoneInfo().getId()),
                                AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateFormat(),
                                AxxessApplication.getInstance().getTimezoneInfo().getId());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    addAutorenewSubview("Turn On Auto Renew for your Membership!");
                }
            }
        }
        // The auto-renew section is visible only if at least one checkbox was added.
        autorenewsMainContainer.setVisibility(membershipItemExists ? View.VISIBLE : View.GONE);
    }

    private void addAutorenewSubview(String text) {
        // Inflated without attaching so the parent's layout params apply, then added as the next
        // child in order.
        View autorenewView = LayoutInflater.from(this).inflate(R.layout.item_autorenewable_view, autorenewsContainer, false);
        CheckBox autorenewBox = (CheckBox) autorenewView.findViewById(R.id.checkbox_autorenew);
        autorenewBox.setText(text);
        autorenewsContainer.addView(autorenewView);
        autorenewBox.isActivated();
    }

    /**
     * Walks the order items in the same order and with the same filter as addAutorenewViews, with
     * one running index across items. For items of quantity 2 and 1, children 0 and 1 belong to
     * the first and child 2 to the second. Each item's auto-renew quantity becomes its count of
     * checked boxes.
     */
    void addSelectedAutorenewables(){
        int index = 0;
        for(int i = 0; i < AxxessApplication.getInstance().getOrderItemList().size(); i++){
            OrderItem item = AxxessApplication.getInstance().getOrderItemList().get(i);
            if(item.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")
                    && item.isAutorenewable()) {
                int qty = 0;
                for(int j = 0; j < item.getQuantity(); j++) {
                    // Positions beyond the existing children are counted as unchecked.
                    if(index < autorenewsContainer.getChildCount()){
                        View autorenewView = autorenewsContainer.getChildAt(index);
                        CheckBox autorenewBox = (CheckBox) autorenewView.findViewById(R.id.checkbox_autorenew);
                        if(autorenewBox.isChecked()){
                            qty++;
                        }
                    }
                    index++;
                }
                // Set on every submit, so boxes unticked after a failed order clear the quantity.
                item.setQuantityAutoRenewable(qty);
            }
        }
    }

    private void setUpToolbar() {
        // Looks the toolbar up again and installs it as the action bar with an up button, which
        // onOptionsItemSelected handles as finish.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

}
