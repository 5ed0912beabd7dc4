/*
 * Shows the member's loyalty awards in a searchable list and lets the user pick one by its title.
 * onCreate binds the views, attaches a presenter and asks it to fetch awards. The response arrives
 * in setUpLoyaltyAwardAdapterAndRecyclerView, which merges potential and redeemed awards into one
 * list. Each change to the search text is passed to the adapter's filter. Tapping a title stores
 * it in shared preferences and closes the screen.
 */
package com.belribex.member.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.R;
import com.belribex.member.adapter.LoyaltyAwardsAdapter;
import com.belribex.member.adapter.LoyaltyAwardsListener;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.LoyaltyAwardResponse;
import com.belribex.member.model.PotentialAndRedeemedAwards;
import com.belribex.member.presenter.LoyaltyAwardPresenter;
import com.belribex.member.presenter.LoyaltyAwardPresenterImpl;
import com.belribex.member.view.LoyaltyAwardView;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyAwardsActivity extends BaseActivity implements LoyaltyAwardView,
        SearchView.OnQueryTextListener, LoyaltyAwardsListener {

    private static final String TAG = LoyaltyAwardsActivity.class.getSimpleName();
    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.loyalty_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_loyalty)
    TextView textNoLoyalty;
    @BindView(R.id.search_loyalty)
    SearchView searchInLoyalty;
    private LoyaltyAwardPresenter presenter;
    private LoyaltyAwardsAdapter loyaltyAwardsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_awards);
        setTitle(R.string.loyalty_awards_screen_title);
        ButterKnife.bind(this);
        // The presenter gets this activity as its context and then as its view; both happen before
        // fetchLoyaltyAwards so the result has a view to reach.
        presenter = new LoyaltyAwardPresenterImpl(this);
        presenter.attachView(this);

        setUpToolbar();
        presenter.fetchLoyaltyAwards();

        searchInLoyalty.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id is the toolbar's up arrow enabled in setUpToolbar; it finishes the screen,
        // and the item is still handed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolbar() {
        // This looks up the nav_bar view again even though ButterKnife already bound it to
        // toolbar.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void setUpLoyaltyAwardAdapterAndRecyclerView(LoyaltyAwardResponse loyaltyAwardResponse) {
        // Potential awards come first, then redeemed ones, and a null or empty list adds nothing;
        // for example, 2 potential and 3 redeemed give 5 rows, with the potential ones at
        // positions 0 and 1.
        List<PotentialAndRedeemedAwards> items = new ArrayList<>();

        if (loyaltyAwardResponse.getPotentialAwards() != null &&
                loyaltyAwardResponse.getPotentialAwards().size() > 0) {
            items.addAll(loyaltyAwardResponse.getPotentialAwards());
        }

        if (loyaltyAwardResponse.getRedeemedAwards() != null &&
                loyaltyAwardResponse.getRedeemedAwards().size() > 0) {
            items.addAll(loyaltyAwardResponse.getRedeemedAwards());
        }

        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            textNoLoyalty.setVisibility(View.GONE);
            // The first non-empty response creates the adapter and layout manager. Later responses
            // reuse the adapter, clearing it, adding the new items and refreshing every row.
            if (loyaltyAwardsAdapter == null) {

                loyaltyAwardsAdapter = new LoyaltyAwardsAdapter(this, items);
                loyaltyAwardsAdapter.setListener(this);
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(LoyaltyAwardsActivity.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(loyaltyAwardsAdapter);
            } else {
                loyaltyAwardsAdapter.clearAdapter();
                loyaltyAwardsAdapter.addData(items);
                loyaltyAwardsAdapter.notifyDataSetChanged();
            }
        } else {
            // With no items the empty message shows; an adapter built earlier keeps its old rows
            // but is hidden.
            textNoLoyalty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView, because filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The adapter exists only once awards have been loaded
        if (loyaltyAwardsAdapter != null) {
            loyaltyAwardsAdapter.getFilter().filter(s);
        }
        return false;
    }

    @Override
    public void onAwardTitleClicked(String text) {
        // The chosen title is saved under "prefs_award_name" in the private "com.belribex.member"
        // preferences. apply() writes it without blocking before the screen closes.
        SharedPreferences.Editor editor =
                getSharedPreferences("com.belribex.member", MODE_PRIVATE).edit();

        editor.putString("prefs_award_name", text);
        editor.apply();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes the activity, and finish() is called on top of it.
        super.onBackPressed();
        finish();
    }
}
