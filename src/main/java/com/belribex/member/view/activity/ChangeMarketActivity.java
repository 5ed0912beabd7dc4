/*
 * Lets the customer pick a market from the active list, with the current market preselected, and
 * passes a different choice to ChangeMarketPresenter. The presenter is attached in onCreate and
 * detached in onDestroy, and calls enableViews and disableViews to toggle the submit button. Back
 * goes up to the parent screen instead of simply finishing.
 */
package com.belribex.member.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.presenter.ChangeMarketPresenter;
import com.belribex.member.presenter.ChangeMarketPresenterImpl;
import com.belribex.member.view.ChangeMarketView;

import java.util.List;

public class ChangeMarketActivity extends BaseActivity implements ChangeMarketView {
    private static final String TAG = ChangeMarketActivity.class.getSimpleName();
    private ChangeMarketPresenter presenter;
    @BindView(R.id.button_submit)
    Button bSubmit;
    @BindView(R.id.spinner_change_markets)
    Spinner changeMarketsSpinner;
    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_market);
        setTitle(R.string.change_market_screen_title);
        ButterKnife.bind(this);

        // The presenter takes this view in its constructor and is also attached explicitly, and
        // onDestroy detaches it.
        presenter = new ChangeMarketPresenterImpl(this);
        presenter.attachView(this);
        setChangeMarketsSpinner();

        bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String marketName = AxxessApplication.getInstance().getCurrentCustomer()
                        .getDetails().getMarket();
                ActiveMarket activeMarket = (ActiveMarket) changeMarketsSpinner.getSelectedItem();
                // only submit when a different market was chosen
                if (!activeMarket.getName().equalsIgnoreCase(marketName)) {
                    presenter.changeMarket(activeMarket);
                }
            }
        });
        setUpToolbar();
    }

    private void setChangeMarketsSpinner() {
        List<ActiveMarket> customerMarkets = AxxessApplication.getInstance().getActiveMarketList();
        // ArrayAdapter labels each row with ActiveMarket's toString, and the Spinner's selected
        // item is the ActiveMarket object itself.
        ArrayAdapter<ActiveMarket> adapter = new ArrayAdapter<ActiveMarket>(
                this.getApplicationContext(), R.layout.item_shipping_to, customerMarkets);
        adapter.setDropDownViewResource(R.layout.item_shipping_to);
        changeMarketsSpinner.setAdapter(adapter);
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            // Stays 0 when no name matches, so the first market is shown.
            int currentMarketIndex = 0;
            String marketName = AxxessApplication.getInstance().getCurrentCustomer()
                    .getDetails().getMarket();
            for (ActiveMarket activeMarket : customerMarkets) {
                if (activeMarket.getName().equalsIgnoreCase(marketName)) {
                    // getPosition gives the index of this exact object in the adapter's list.
                    currentMarketIndex = adapter.getPosition(activeMarket);
                    break;
                }
            }
            changeMarketsSpinner.setSelection(currentMarketIndex);
        }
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
    public void onBackPressed() {
        // NavUtils goes up to the parent activity declared for this one, rather than just popping
        // this screen.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void enableViews() {
        bSubmit.setEnabled(true);
    }

    @Override
    public void disableViews() {
        bSubmit.setEnabled(false);
    }

    private void setUpToolbar() {
        // Looks up the toolbar again by id, which sets the field to the same view ButterKnife
        // bound.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
