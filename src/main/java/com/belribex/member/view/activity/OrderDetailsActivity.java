/*
 * Shows the current order as a sorted list and keeps the items total, tax and total labels in step
 * with the adapter's callbacks, and lets the user apply or remove one promo code. The product,
 * order item and upgrade lists come from the application singleton. Without a valid promo code the
 * presenter computes the figures. With one, the application's discounted-price request supplies
 * them, and refreshPriceLabelsForPromoCodeResponse writes them to the labels. Tax and shipping are
 * kept in fields so the checkout button can pass them to presenter.addOrderInfo before moving on
 * to the support page or the shipping details screen. onResume calls refreshPriceLabels, so the
 * labels are rebuilt each time the screen comes back to the foreground.
 */
package com.belribex.member.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.OrderDetailsAdapter;
import com.belribex.member.adapter.OrderDetailsListener;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.GetOrderPriceResponse;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.Product;
import com.belribex.member.presenter.OrderDetailsPresenter;
import com.belribex.member.presenter.OrderDetailsPresenterImpl;
import com.belribex.member.util.completions.RequestPromoCodeCompletionHandler;
import com.belribex.member.view.OrderDetailsView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OrderDetailsActivity extends BaseActivity implements OrderDetailsView, OrderDetailsListener {

    private static final String TAG = OrderDetailsActivity.class.getSimpleName();
    private OrderDetailsPresenter presenter;
    private OrderDetailsAdapter adapter;
    /**
     * Used only for amounts with a fractional part, giving a dollar sign and two decimals, e.g.
     * 12.5 becomes "$12.50".
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 10.0 becomes "10" and 12.5 becomes
     * "12.5". A "$" is prepended by hand wherever this is used.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Filled in onCreate from the application singleton. The upgrade dialog appends to this list,
     * and the adapter is built on it.
     */
    private List<OrderItem> orderItemList;
    private List<OrderItem> orderItemUpgradeList;
    private List<Product> selectedProducts;
    private boolean havePromoCode = false;

    /**
     * Last values taken from the adapter callbacks, the presenter or a promo response. Checkout
     * sends tax and shipping to the presenter.
     */
    private double itemsTotal;
    private double tax;
    private double shipping;

    /**
     * The upgrade button calls remove() on this, which deletes the element last returned by
     * next(). It must therefore have been advanced to the offered upgrade item before that button
     * is tapped.
     */
    Iterator<OrderItem> upgradeIterator;


    @BindView(R.id.nav_bar)                         Toolbar         toolbar;
    @BindView(R.id.recycler_view)                   RecyclerView    recyclerView;
    @BindView(R.id.text_no_items)                   TextView        textNoItems;
    @BindView(R.id.text_total)                      TextView        textTotal;
    @BindView(R.id.text_tax)                        TextView        textTax;
    @BindView(R.id.text_items_total)                TextView        textItemsTotal;
    /**
     * Bound to the text_shipping view id, but this class writes the promo discount into it and
     * shows or hides it together with discountLabel.
     */
    @BindView(R.id.text_shipping)                   TextView        textDiscount;
    @BindView(R.id.order_details_discount_label)    TextView        discountLabel;
    @BindView(R.id.button_checkout)                 Button          bCheckout;

    @BindView(R.id.text_promo_code)
    EditText textPromoCode;

    @BindView(R.id.add_button)
    Button addButton;

    @BindView(R.id.applied_promo_code_container)
    LinearLayout appliedPromoCodeContainer;

    @BindView(R.id.enter_promo_code_container)
    LinearLayout enterPromoCodeContainer;

    @BindView(R.id.remove_promo_code)
    Button removePromoCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setTitle(R.string.order_details_screen_title);

        // Must come after setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this runs.
        ButterKnife.bind( this );

        this.presenter = new OrderDetailsPresenterImpl(this);
        // Attached here and detached in onDestroy, which bounds the time the presenter can call
        // back into this view.
        this.presenter.attachView(this);

        selectedProducts = AxxessApplication.getInstance().getSelectedProductList();
        orderItemList = AxxessApplication.getInstance().getOrderItemList();
        orderItemUpgradeList = AxxessApplication.getInstance().getOrderUpgradeItemList();

        // Starts disabled. promoCodeTextWatcher enables it once the field holds any text.
        addButton.setEnabled(false);
        textPromoCode.addTextChangedListener(promoCodeTextWatcher);

        bCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer id is read before the list checks, so the customer details chain is
                // evaluated on every tap, even when nothing is sent.
                long id = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId();
                if (adapter != null) {
                    List<OrderItem> list = adapter.getmData();
                    if (list != null) {
                        // An empty or missing adapter list makes the tap do nothing: no order info
                        // is sent and there is no navigation.
                        if (list.size() > 0)
                        {
                            Log.i(TAG, "onClick: " + shipping);
                            // Order info is recorded before the navigation decision, using the tax
                            // and shipping fields as they stand at tap time.
                            presenter.addOrderInfo(id, list, tax, shipping);

                            Boolean hasMembership = false;

                            // The loop does not break, so it scans every item. A code matches in
                            // any letter case, e.g. "axxess_membership".
                            for(OrderItem item: list){
                                if(item.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")){
                                    hasMembership = true;
                                }
                            }

                            // Both values are cleared before either next screen opens.
                            AxxessApplication.getInstance().supportBeneficiary = -1;
                            AxxessApplication.getInstance().additionalInfo = "";

                            // A membership item without a valid promo code goes to the support
                            // page. Every other case, including membership with a valid code, goes
                            // to shipping details.
                            if(hasMembership && !AxxessApplication.getInstance().hasValidPromoCode()){
                                presenter.navigateToSupportPage();
                            }
                            else {
                                presenter.navigateToShippingDetailsScreen();
                            }

                        }
                    }
                }

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress bar is hidden inside refreshPriceLabelsForPromoCodeResponse, on
                // both its null and non-null paths.
                showProgressBar();

                String promoCode = textPromoCode.getText().toString();
                AxxessApplication.getInstance().requestPromoCodeDiscountedPrice(promoCode, new RequestPromoCodeCompletionHandler() {
                    @Override
                    public void handle(boolean success, GetOrderPriceResponse getOrderPriceResponse, String errorMessage) {

                        // The success flag is not read here. Only whether the response is null
                        // decides which path the labels take.
                        refreshPriceLabelsForPromoCodeResponse(getOrderPriceResponse, errorMessage);
                    }
                });

            }
        });

        removePromoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AxxessApplication.getInstance().removePromoCode();

                // After removal this takes the presenter-computed branch when hasValidPromoCode is
                // false, and shows the promo entry field again.
                refreshPriceLabels();


            }
        });


        // Runs after all listeners are set. It sorts orderItemList in place before showing it.
        setUpOrderDetailsAdapterAndRecyclerView( orderItemList );
        setUpToolbar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the labels on each return to the screen, including a fresh promo request when
        // a valid code is stored.
        refreshPriceLabels();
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
            // The home/up arrow closes the screen. The event is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUpOrderDetailsAdapterAndRecyclerView(List<OrderItem> list) {
        if ( list != null && list.size() > 0) {
            // Sorts the passed list in place by OrderItem's natural ordering. Each call builds a
            // new adapter rather than reusing one.
            Collections.sort(list);
            recyclerView.setVisibility(View.VISIBLE);
            textNoItems.setVisibility(View.GONE);

            adapter = new OrderDetailsAdapter(this, list);
            adapter.setListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Checkout is enabled only when at least one item is listed. The else branch disables
            // it for a null or empty list.
            bCheckout.setEnabled(true);

        } else {
            textNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bCheckout.setEnabled(false);

        }
    }

    @Override
    public void onCurrentItemsTotalChanged(double totals) {
        itemsTotal = totals;

        // Amounts with cents use the currency format, whole amounts are shown without decimals
        if ((totals-(long)totals) > 0) {
            textItemsTotal.setText(currencyFormat.format(totals));
        } else {
            String totalsString = "$" + decimalFormat.format(totals);
            textItemsTotal.setText(totalsString);

        }
    }

    @Override
    public void onCurrentTaxChanged(double taxAmount) {
        tax = taxAmount;

        // Same display rule as the items total, e.g. 1.5 shows "$1.50" and 2.0 shows "$2".
        if ((taxAmount-(long)taxAmount) > 0) {
            textTax.setText(currencyFormat.format(taxAmount));
        } else {
            String taxString = "$" + decimalFormat.format(taxAmount);
            textTax.setText(taxString);
        }
    }

    @Override
    public void onCurrentShippingChanged(double shippingAmount)
    {
        // Shipping is only stored here, not shown on screen. It reaches the presenter at checkout.
        shipping = shippingAmount;
    }

    @Override
    public void onCurrentTotalChanged(double total)
    {

        if ((total-(long)total) > 0) {
            textTotal.setText(currencyFormat.format(total));

        } else {
            String totalString = "$" + decimalFormat.format(total);
            textTotal.setText(totalString);

        }

    }

    @Override
    public void onOrderItemRemoved(OrderItem item) {
        // Removes every selected product whose id equals the removed item's product id, so
        // duplicates are all dropped.
        Iterator<Product> productIterator = selectedProducts.iterator();


        while (productIterator.hasNext()) {
            Product product = productIterator.next();
            if (product.getId() == item.getProductId()) {
                productIterator.remove();
            }
        }

        // When the adapter reports no rows, the screen switches to the empty state and checkout is
        // disabled, matching the setup rule.
        if ( adapter.getItemCount() < 1 ) {
            textNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bCheckout.setEnabled(false);
        }
    }

    @Override
    public void requestPromoCodePrices() {
        showProgressBar();
        // Re-requests prices for the code already stored in the application rather than the text
        // in the field.
        String promoCode = AxxessApplication.getInstance().getCurrentPromoCode();
        AxxessApplication.getInstance().requestPromoCodeDiscountedPrice(promoCode, new RequestPromoCodeCompletionHandler() {
            @Override
            public void handle(boolean success, GetOrderPriceResponse getOrderPriceResponse, String errorMessage) {
                Log.d(TAG, String.valueOf(getOrderPriceResponse));
                refreshPriceLabelsForPromoCodeResponse(getOrderPriceResponse, errorMessage);
            }
        });


    }


    private void refreshPriceLabels() {

        // With a valid code the discount views are shown at once, but the amounts are written only
        // when the asynchronous response reaches the handler.
        if (AxxessApplication.getInstance().hasValidPromoCode()) {

            discountLabel.setVisibility(View.VISIBLE);
            textDiscount.setVisibility(View.VISIBLE);
            appliedPromoCodeContainer.setVisibility(View.VISIBLE);
            enterPromoCodeContainer.setVisibility(View.INVISIBLE);

            showProgressBar();
            String promoCode = AxxessApplication.getInstance().getCurrentPromoCode();
            AxxessApplication.getInstance().requestPromoCodeDiscountedPrice(promoCode, new RequestPromoCodeCompletionHandler() {
                @Override
                public void handle(boolean success, GetOrderPriceResponse getOrderPriceResponse, String errorMessage) {

                    refreshPriceLabelsForPromoCodeResponse(getOrderPriceResponse, errorMessage);
                }
            });

        } else {

            discountLabel.setVisibility(View.INVISIBLE);
            textDiscount.setVisibility(View.INVISIBLE);
            appliedPromoCodeContainer.setVisibility(View.INVISIBLE);
            enterPromoCodeContainer.setVisibility(View.VISIBLE);

            // Reloads selectedProducts and the order items from the application so the totals
            // reflect the current cart.
            selectedProducts = AxxessApplication.getInstance().getSelectedProductList();
            List<OrderItem> list = AxxessApplication.getInstance().getOrderItemList();

            appliedPromoCodeContainer.setVisibility(View.INVISIBLE);

            itemsTotal = presenter.getTotalPrice(list);
            if ((itemsTotal-(long)itemsTotal) > 0) {
                textItemsTotal.setText(currencyFormat.format(itemsTotal));
            } else {
                String str = "$" + decimalFormat.format(itemsTotal);
                textItemsTotal.setText(str);
            }

            tax = presenter.getTaxPrice(list);

            if ((tax-(long)tax) > 0) {
                textTax.setText(currencyFormat.format(tax));
            } else {
                String str = "$" + decimalFormat.format(tax);
                textTax.setText(str);
            }

            shipping = presenter.getShippingPrice(list);
            // Shipping is computed but left out of the displayed total, e.g. items 20 and tax 1.5
            // show "$21.50" however large shipping is.
            double total = itemsTotal + tax;

            if ((total-(long)total) > 0) {
                textTotal.setText(currencyFormat.format(total));
            } else {
                String str = "$" + decimalFormat.format(total);
                textTotal.setText(str);
            }

        }

    }

    private void refreshPriceLabelsForPromoCodeResponse(GetOrderPriceResponse getOrderPriceResponse, String errorMessage) {

        // A null response with a message clears the stored code, rebuilds the labels, then shows
        // the message. Without a message only a generic error appears, and the code and labels are
        // left as they were.
        if (getOrderPriceResponse == null) {

            hideProgressBar();

            if (errorMessage != null) {
                AxxessApplication.getInstance().removePromoCode();
                refreshPriceLabels();
                showErrorMessage(errorMessage);
            } else {
                showErrorMessage(R.string.err_unknown);
            }
        } else {

            enterPromoCodeContainer.setVisibility(View.INVISIBLE);

            discountLabel.setVisibility(View.VISIBLE);
            textDiscount.setVisibility(View.VISIBLE);
            appliedPromoCodeContainer.setVisibility(View.VISIBLE);

            // Every amount on this path uses the "#.##" format, so 12.5 shows "$12.5" rather than
            // the "$12.50" the currency path gives.
            String totalText = "$" + decimalFormat.format(getOrderPriceResponse.getTotalPrice());
            textTotal.setText(totalText);

            String totalProductsText = "$" + decimalFormat.format(getOrderPriceResponse.getProductsPrice());
            textItemsTotal.setText(totalProductsText);

            String totalDiscountText = "$" + decimalFormat.format(getOrderPriceResponse.getDiscount());
            textDiscount.setText(totalDiscountText);

            // Tax from the response replaces the presenter value, so checkout sends the discounted
            // tax.
            tax = getOrderPriceResponse.getTax();
            String taxText = "$" + decimalFormat.format(getOrderPriceResponse.getTax());
            textTax.setText(taxText);

            // Clearing the field fires promoCodeTextWatcher, which disables the add button again.
            textPromoCode.setText("");

            List<OrderItem> list = AxxessApplication.getInstance().getOrderItemList();
            // The response carries no shipping figure that is used, so shipping is recomputed from
            // the presenter for checkout.
            shipping = presenter.getShippingPrice(list);

            hideProgressBar();
        }
    }

    TextWatcher promoCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The add button is enabled only while some text is present.
            if (textPromoCode.getText().toString().length() > 0) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
    };


    private void setUpToolbar() {
        // Sets the bound toolbar as the action bar. The up arrow it enables is handled in
        // onOptionsItemSelected as android.R.id.home.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Builds a title-less dialog with a transparent window background. It offers the given item
     * with its price formatted by "#.##".
     */
    private void upgradePopupDialog(OrderItem item) {

        final OrderItem upgradeOrderItem = item;

        final Dialog upgradeDialog = new Dialog(this);
        upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upgradeDialog.setContentView(R.layout.custom_popup_upgrade_product);
        upgradeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textUpgradeQuestion = upgradeDialog.findViewById(R.id.text_upgrade_question);
        TextView textUpgradeDescription = upgradeDialog.findViewById(R.id.text_upgrade_description);

        String question = "Would you like to upgrade your membership with " + item.getProductName() + " for $ " + decimalFormat.format(item.getPrice()) + " ?";
        String description = "The upgrade product will give you access to more attractive offers outside of " + AxxessApplication.getInstance().getCurrentCustomer().getDetails().getFromAllMarkets("");


        textUpgradeQuestion.setText(question);
        textUpgradeDescription.setText(description);

        Button skip          = upgradeDialog.findViewById(R.id.button_product_skip);
        Button upgrade       = upgradeDialog.findViewById(R.id.button_product_upgrade);

        skip.setOnClickListener(new View.OnClickListener(){
            //Close popup
            @Override
            public void onClick(View v)
            {
                upgradeDialog.dismiss();
            }
        });

        upgrade.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // The adapter was built on orderItemList, so appending to it and calling
                // notifyDataSetChanged shows the new row. refreshPriceLabels then reprices the
                // order.
                orderItemList.add(upgradeOrderItem);
                upgradeIterator.remove();
                adapter.notifyDataSetChanged();
                refreshPriceLabels();

                upgradeDialog.dismiss();
            }
        });

        upgradeDialog.show();
    }
}
