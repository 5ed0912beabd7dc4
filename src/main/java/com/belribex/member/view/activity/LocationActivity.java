/*
 * The screen is launched with extras that name a location, an optional offer id and a flag for
 * returning to merchant details. onCreate reads the extras before setUpTabsNavigation, because
 * both pages are built from location and offerId. Toolbar up and system back both go through
 * onBackPressed. When the flag is set, onBackPressed starts MerchantDetailsActivity for the
 * location's id before this screen finishes.
 */
package com.belribex.member.view.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belribex.member.R;
import com.belribex.member.adapter.HomePagerAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.Location;
import com.belribex.member.view.LocationView;
import com.belribex.member.view.fragment.LocationDetailsFragment;
import com.belribex.member.view.fragment.OfferFragment;
import com.belribex.member.viewmodel.OfferDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an offer of one location and the location's details in a two-tab pager, and logs the
 * selection to analytics.
 */
public class LocationActivity extends BaseActivity implements LocationView {

    private static final String TAG = LocationActivity.class.getSimpleName();
    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private FirebaseAnalytics mFirebaseAnalytics;
    private Location location;
    /**
     * Keeps the default 0 when the launch carries no selected_offer_id extra.
     */
    private long offerId;
    private boolean mustShowMerchantDetails = false;
    private OfferDetailsViewModel offerDetailsViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        offerDetailsViewModel = ViewModelProviders.of(this).get(OfferDetailsViewModel.class);

        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();

            if (extras.containsKey("selected_location")) {
                // The extra may hold a parcelled Location; if getParcelable yields null, the same
                // key is read again as a long, and a Location is built from that id alone.
                location = extras.getParcelable("selected_location");
                if (location != null) {
                    setTitle(location.getName());
                } else {
                    location = new Location(extras.getLong("selected_location"));
                }
            }

            if (extras.containsKey("selected_offer_id")) {
                offerId = extras.getLong("selected_offer_id");
            }

            if (extras.containsKey("show_merchant_details")) {
                mustShowMerchantDetails = extras.getBoolean("show_merchant_details", false);
            }
            Log.i(TAG, "onCreate: " + location.getName());
        }

        mFirebaseAnalytics = getFirebaseAnalyticsForLog();
        Bundle bundle = new Bundle();
        String merchantData = location.getMerchantName();
        // The analytics item name prefers the merchant name and falls back to the location name
        // when the merchant name is null.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, merchantData == null ? location.getName() : merchantData);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setUpTabsNavigation();
        setUpToolbar();
    }

    /**
     * Redraws the pages and sets the tab icons and labels again, because setupWithViewPager
     * rebuilds the tabs from the adapter and drops the icons that were set earlier.
     */
    public void refreshActivity() {
        viewPager.getAdapter().notifyDataSetChanged();

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        // Tab indexes 0 and 1 follow the order in which setUpTabsNavigation adds the fragments.
        tabLayout.getTabAt(0).setIcon(R.drawable.offers_tab_selector).setText(R.string.location_offers);
        tabLayout.getTabAt(1).setIcon(R.drawable.locations_tab_selector).setText(R.string.location_details);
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tab Layout
     */
    public void setUpTabsNavigation() {
        // add fragment here
        List<Fragment> fragmentList = new ArrayList<>();
        // The offer, then the location's details, which load when their tab is first shown.
        fragmentList.add(OfferFragment.newInstance(location, offerId));
        fragmentList.add(LocationDetailsFragment.newInstance(location));

        // set adapter
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getFragmentManager(), fragmentList);

        viewPager.setAdapter(homePagerAdapter);
        // Keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.offers_tab_selector).setText(R.string.location_offers);
        tabLayout.getTabAt(1).setIcon(R.drawable.locations_tab_selector).setText(R.string.location_details);

        // A tap on a tab moves the pager to the page with the same index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * create toolbar
     */
    private void setUpToolbar() {
        // Looks up the toolbar again by id, and checks the action bar for null before enabling the
        // up arrow.
        toolbar = findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (mustShowMerchantDetails) {
            // Starts merchant details first, then lets the normal back handling close this screen.
            navigateToMerchantDetailsScreen(location.getId());
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends up through the same back path, so the merchant-details redirect applies to both.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * @param selectedLocationId id of the location whose merchant details are shown
     */
    public void navigateToMerchantDetailsScreen(long selectedLocationId) {
        Intent intent = new Intent(LocationActivity.this, MerchantDetailsActivity.class);
        intent.putExtra("selected_location_id", selectedLocationId);
        // Starts the activity with FLAG_ACTIVITY_NEW_TASK instead of the default launch mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
