/*
 * Shows the customer's past orders in a list that grows page by page. onCreate starts the first
 * fetch, and the presenter delivers each result to setUpAdapterAndRecyclerView. The first
 * non-empty result creates the adapter, and later results are appended to it.
 * loadMoreOrderHistoryItems asks the presenter for more. refreshPage resets the presenter and
 * drops the adapter, so the next result starts a fresh list. Selecting a row hands it to the
 * presenter for navigation to the details screen.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.R;
import com.belribex.member.adapter.OrderHistoryAdapter;
import com.belribex.member.adapter.OrderHistoryListener;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.OrderHistoryItem;
import com.belribex.member.presenter.OrderHistoryPresenter;
import com.belribex.member.presenter.OrderHistoryPresenterImpl;
import com.belribex.member.view.OrderHistoryView;

import java.util.List;

public class OrderHistoryActivity extends BaseActivity implements OrderHistoryView, OrderHistoryListener {

    private static final String TAG = OrderHistoryActivity.class.getSimpleName();
    private OrderHistoryPresenter presenter;
    private OrderHistoryAdapter adapter;

    @BindView(R.id.nav_bar)         Toolbar toolbar;
    @BindView(R.id.recycler_view)   RecyclerView recyclerView;
    @BindView(R.id.text_no_items)   TextView textNoItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setTitle(R.string.order_history_screen_title);

        // Must follow setContentView so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind( this );

        this.presenter = new OrderHistoryPresenterImpl(this);
        this.presenter.attachView(this);
        // The fetch runs after attachView, so its results can reach this view.
        presenter.fetchOrderHistoryItems();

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
        return super.onOptionsItemSelected(item);
    }

    public void refreshPage() {
        // Order matters here: the presenter is reset before the adapter is dropped and a new fetch
        // starts. The next result then builds a new list instead of being appended.
        presenter.resetfromNotification();
        adapter = null;
        presenter.fetchOrderHistoryItems();
    }

    @Override
    public void loadMoreOrderHistoryItems() {
        presenter.fetchOrderHistoryItems();
    }

    @Override
    public void enableViews() {
        recyclerView.setEnabled(true);
    }

    @Override
    public void disableViews() {
        // Stops interaction with the list, presumably while a fetch is running.
        recyclerView.setEnabled(false);
    }

    @Override
    public void onOrderHistoryItemSelected(OrderHistoryItem orderHistoryItem) {
        presenter.navigateToOrderHistoryDetailsScreen( orderHistoryItem );
    }

    @Override
    public void setUpAdapterAndRecyclerView(List<OrderHistoryItem> list) {
        // A null or empty result shows the empty message only while no adapter exists. An empty
        // page after data has loaded leaves the current rows on screen.
        if ( list != null && list.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            textNoItems.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new OrderHistoryAdapter(this, list);
                adapter.setListener(this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                // Later pages go to the existing adapter through addData, and every row is
                // redrawn.
                adapter.addData(list);
                adapter.notifyDataSetChanged();
            }
        } else if (adapter == null) {
            textNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setUpToolbar() {
        // The up arrow enabled here is handled as android.R.id.home in onOptionsItemSelected,
        // which closes the screen.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
