/*
 * Shows the details of one past order. onCreate reads an OrderHistoryItem parcel from the
 * launching intent. It fills the header with the order's date and its currency-formatted totals,
 * and lists the order's line items in a RecyclerView, or shows a "no items" label instead. A
 * presenter is created and attached in onCreate, asked for the items total and told to fetch
 * detail items, and detached in onDestroy. The view fields are filled by ButterKnife.bind, which
 * must run after setContentView and before any method that reads them.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelix.localization.TimeUtil;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.OrderHistoryDetailsAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.OrderHistoryDetailsItem;
import com.belribex.member.model.OrderHistoryItem;
import com.belribex.member.presenter.OrderHistoryDetailsPresenter;
import com.belribex.member.presenter.OrderHistoryDetailsPresenterImpl;
import com.belribex.member.view.OrderHistoryDetailsView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class OrderHistoryDetailsActivity extends BaseActivity implements OrderHistoryDetailsView {

    private static final String TAG = OrderHistoryDetailsActivity.class.getSimpleName();

    private OrderHistoryDetailsPresenter presenter;
    private OrderHistoryDetailsAdapter adapter;
    /**
     * Formats amounts as currency in the device's default locale; in a US locale, 12.5 becomes
     * "$12.50".
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.text_no_items)
    TextView textNoItems;

    @BindView(R.id.text_order_date)
    TextView textOrderDate;

    @BindView(R.id.text_items_total)
    TextView textItemsTotal;

    @BindView(R.id.text_tax)
    TextView textTax;

    @BindView(R.id.text_shipping)
    TextView textShipping;

    @BindView(R.id.text_order_total)
    TextView textOrderTotal;
    @BindView(R.id.promo_code_applied_container)
    LinearLayout promoCodeAppliedContainer;
    @BindView(R.id.text_promo_code_applied)
    TextView textpromoCode;
    @BindView(R.id.discount_container)
    LinearLayout discountContainer;
    @BindView(R.id.text_pdiscount_applied)
    TextView textDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_details);
        setTitle(R.string.order_history_details_screen_title);
        // Binds the annotated fields to views in the layout set just above; before setContentView,
        // no views would be found.
        ButterKnife.bind(this);

        // Created and attached before populateHeaderViews runs, because that method calls
        // presenter.calculateItemsTotal.
        presenter = new OrderHistoryDetailsPresenterImpl(this);
        presenter.attachView(this);

        setUpToolbar();


        // The order arrives as a Parcelable extra under "selected_order_history_item". If the
        // intent, its extras or that key is missing, or the parcel is null, the header keeps its
        // layout values and no list is set up here.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selected_order_history_item")) {
            OrderHistoryItem orderHistoryItem = (OrderHistoryItem) getIntent().getExtras().getParcelable("selected_order_history_item");
            if (orderHistoryItem != null) {
                populateHeaderViews(orderHistoryItem);
                setUpAdapterAndRecyclerView(orderHistoryItem.getOrderHistoryDetailsItemList());
            }
        }

        // Runs whether or not an order was passed in. Because setUpAdapterAndRecyclerView belongs
        // to the view interface, the presenter can also call it to show a list.
        presenter.fetchOrderHistoryDetailsItems();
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
        // Detaching here, after super.onDestroy, ends the presenter's link to this activity as it
        // goes away.
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, enabled in setUpToolbar, reports android.R.id.home, and this
        // closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This method binds the list of OrderHistoryDetailsItem to the recycler view by passing it
     * to the adapter, or shows the "no items" text when the list is empty.
     */
    @Override
    public void setUpAdapterAndRecyclerView(List<OrderHistoryDetailsItem> orderHistoryDetailsItems) {
        // A null list and an empty list are treated the same way. A new adapter and layout manager
        // are made on each call, so a later call replaces the earlier list.
        if (orderHistoryDetailsItems != null && orderHistoryDetailsItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            textNoItems.setVisibility(View.GONE);
            adapter = new OrderHistoryDetailsAdapter(this, orderHistoryDetailsItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            textNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from one order. If the date cannot be parsed, the date text is left as it
     * was, but the amounts are still shown because they are set after the try block.
     */
    void populateHeaderViews(OrderHistoryItem orderHistoryItem) {
        if (orderHistoryItem != null) {
            try {
                // The purchase date is parsed with the application's javascript-style pattern and
                // formatted again with the user's date-time pattern, both in the time zone id from
                // the application's timezone info.
                String javascriptFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
                String allUserSettingsFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateTimeFormat();
                String allUserSettingsTimeZone = AxxessApplication.getInstance().getTimezoneInfo().getId();


                Date parsedDateTime = TimeUtil.parseDate(this, orderHistoryItem.getPurchaseDate(), javascriptFormat, allUserSettingsTimeZone);
                String dateTimeStr = TimeUtil.formatDate(this, parsedDateTime, allUserSettingsFormat, allUserSettingsTimeZone);


                textOrderDate.setText(dateTimeStr);

            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            double totalPrice = orderHistoryItem.getTotalPrice();
            String priceStr = numberFormat.format(totalPrice);
            textOrderTotal.setText(priceStr);

            double price = orderHistoryItem.getShipping();
            priceStr = numberFormat.format(price);
            textShipping.setText(priceStr);

            price = orderHistoryItem.getTaxes();
            priceStr = numberFormat.format(price);
            textTax.setText(priceStr);

            List<OrderHistoryDetailsItem> orderHistoryDetailsItems = orderHistoryItem.getOrderHistoryDetailsItemList();
            // The items total is not read from the order but computed by the presenter from the
            // line items list.
            price = presenter.calculateItemsTotal(orderHistoryDetailsItems);
            priceStr = numberFormat.format(price);
            textItemsTotal.setText(priceStr);

            // A non-null promo code shows both the code row and the discount row; otherwise both
            // rows are hidden, so a discount is shown only together with a promo code.
            if(orderHistoryItem.getPromoCode() != null) {
                promoCodeAppliedContainer.setVisibility(View.VISIBLE);
                textpromoCode.setText(orderHistoryItem.getPromoCode().getPromoCode());
                discountContainer.setVisibility(View.VISIBLE);
                textDiscount.setText(numberFormat.format(orderHistoryItem.getDiscount()));
            } else {
                promoCodeAppliedContainer.setVisibility(View.GONE);
                discountContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setUpToolbar() {
        // Looks up the toolbar again by id and installs it as the support action bar, then enables
        // the up arrow that onOptionsItemSelected handles.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
