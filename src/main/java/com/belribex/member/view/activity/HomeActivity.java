/*
 * Runs the member home screen: onCreate reads launch extras, binds views and attaches presenters,
 * then builds a three-page pager with matching tabs and the navigation drawer. After that it
 * starts the location lookup, the deeplink status fetch and the rating prompt. The home presenter
 * handles navigation and sign-out. The inbox tab title mirrors a badge count kept in default
 * shared preferences, and that count is cleared when the tab is shown. An observed status of
 * "active" opens a one-time promotional modal, and dismissing it slides up a bottom banner; both
 * log events to Firebase Analytics and open a browser link. Backing out passes the captured market
 * to the change-market presenter and clears the order before returning to the welcome screen.
 */
package com.belribex.member.view.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.HomePagerAdapter;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.base.RoundedCornerLayout;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.presenter.ChangeMarketPresenter;
import com.belribex.member.presenter.ChangeMarketPresenterImpl;
import com.belribex.member.presenter.HomePresenter;
import com.belribex.member.presenter.HomePresenterImpl;
import com.belribex.member.util.LocationUtil;
import com.belribex.member.util.TwismGetDeeplinkStatus;
import com.belribex.member.util.Util;
import com.belribex.member.view.ChangeMarketView;
import com.belribex.member.view.HomeView;
import com.belribex.member.view.LocationsView;
import com.belribex.member.view.NotificationsView;
import com.belribex.member.view.fragment.LocationsFragment;
import com.belribex.member.view.fragment.NotificationsFragment;
import com.belribex.member.view.fragment.ProductsFragment;
import com.belribex.member.viewmodel.CategoriesViewModel;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Home screen with three tabs (locations, notifications and the shop), a navigation drawer, and a Twism prompt
 * driven by a deeplink status.
 */
public class HomeActivity extends BaseActivity implements HomeView, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Set from the "load_shop_tab" launch extra; when true the pager starts on page 2, the shop.
     */
    private boolean loadShopTab = false;
    /**
     * Set from the "open_side_menu" launch extra; when true the drawer is opened once drawer setup
     * ends.
     */
    private boolean openSideMenu = false;
    /**
     * Guards tryToShowTwismDialog so the modal is built and shown at most once per activity
     * instance, even if the status observer fires again.
     */
    private boolean openedTwismBanner = false;

    /**
     * Registered in onCreate with this activity as lifecycle owner; only a case-insensitive match
     * on "active" opens the modal, and any other value is ignored.
     */
    public Observer<String> twismDeeplinkStatusObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (s.equalsIgnoreCase("active"))
                tryToShowTwismDialog();
        }
    };

    @BindView(R.id.home_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.home_view_pager)
    ViewPager viewPager;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_bar)
    Toolbar toolbar;

    @BindView(R.id.text_version)
    TextView textVersion;

    /**
     * Active market of the current customer, captured at creation; it stays null when no customer
     * is present and is handed to changeMarket when the user backs out.
     */
    ActiveMarket market;

    private HomePresenter presenter;
    private CategoriesViewModel categoriesViewModel;
    private ChangeMarketPresenter changePresenter;
    private TwismGetDeeplinkStatus twismGetDeeplinkStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        categoriesViewModel = ViewModelProviders.of(this).get(CategoriesViewModel.class);

        // Both flags keep their false default when the intent has no extras bundle or lacks the
        // key.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {

            if (getIntent().getExtras().containsKey("load_shop_tab"))
                loadShopTab = getIntent().getExtras().getBoolean("load_shop_tab");

            if (getIntent().getExtras().containsKey("open_side_menu"))
                openSideMenu = getIntent().getExtras().getBoolean("open_side_menu");
        }

        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            market = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket();
        }

        // Binding must happen before setUpTabsNavigation, updateInboxText and the drawer setup,
        // which all dereference the bound views.
        ButterKnife.bind(this);

        // The home presenter drives every screen change and sign-out from this activity; it is
        // detached in onDestroy.
        presenter = new HomePresenterImpl(this);
        presenter.attachView(this);

        changePresenter = new ChangeMarketPresenterImpl(this);
        changePresenter.attachView(new ChangeMarketView() {
            @Override
            public void showProgressBar() {

            }

            @Override
            public void hideProgressBar() {

            }

            @Override
            public void finish() {

            }

            @Override
            public void enableViews() {

            }

            @Override
            public void disableViews() {

            }

            @Override
            public void showConnecting() {

            }

            @Override
            public void hideConnecting() {

            }

            @Override
            public void showErrorMessage(String errorMessage) {

            }

            @Override
            public void showErrorMessage(int resId) {

            }

            @Override
            public void showSnackbarMessage(String message) {

            }

            @Override
            public void showSnackbarMessage(int resId) {

            }

            @Override
            public void showNetworkErrorMessage(int errorCode, Call caller, Callback callback) {

            }

            @Override
            public void showNetworkErrorMessage(int message, int actionText, Call caller, Callback callback) {

            }
        });

        // Tabs are built before updateInboxText, which rewrites the title of tab 1 and needs that
        // tab to exist.
        setUpTabsNavigation();

        updateInboxText();

        setUpNavigationDrawerAndToolbar();

        // Reads the last known location at startup; onActivityResult repeats this when it receives
        // request code 2552.
        LocationUtil.getLastKnownLatLng(this);

        textVersion.setText(Util.getAppVersionString(this));

        // The observer is attached before init is called, with this activity as lifecycle owner,
        // so it is removed automatically when the activity is destroyed.
        twismGetDeeplinkStatus = ViewModelProviders.of(this).get(TwismGetDeeplinkStatus.class);
        twismGetDeeplinkStatus.onTwismDeeplinkGeneralStatusFetchedSuccessfully().observe(HomeActivity.this, twismDeeplinkStatusObserver);
        twismGetDeeplinkStatus.init(HomeActivity.this);

        // The rating library counts sessions and, with session(10), displays the dialog only once
        // its threshold is met, so calling show on every creation is expected; "Never" labels the
        // negative button.
        tryToShowRatingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the inbox title so that a badge count stored while the screen was in the
        // background shows on return.
        if (this.presenter != null) {
            updateInboxText();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2552 triggers a fresh last-known location read; every result still
        // reaches the superclass afterwards.
        if (requestCode == 2552) {
            LocationUtil.getLastKnownLatLng(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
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

        // When the drawer is open, a back press only closes it; otherwise the screen is left.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            // The market captured in onCreate is passed to changeMarket only when a customer is
            // signed in, while the in-progress order is cleared on every exit.
            if(AxxessApplication.getInstance().getCurrentCustomer() != null){
                changePresenter.changeMarket(market);
            }

            AxxessApplication.getInstance().clearOrder();

            // when backing out of the home screen, navigate to the welcome screen
            presenter.navigateToWelcomeScreen();
            finish();
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each menu ID maps to one presenter navigation or sign-out call; unknown IDs do nothing,
        // but the drawer still closes below.
        switch (item.getItemId()) {
            case R.id.nav_profile:
                presenter.navigateToEditProfileScreen();
                break;
            case R.id.nav_change_password:
                presenter.navigateToChangePasswordScreen();
                break;
            case R.id.nav_change_market:
                presenter.navigateToChangeMarketScreen();
                break;
            case R.id.nav_sign_out:
                presenter.signOut();
                break;
            case R.id.nav_membership_cards:
                presenter.navigateToMembershipCardsScreen();
                break;
            case R.id.nav_membership_my_savings:
                presenter.navigateToMySavingsScreen();
                break;
            case R.id.nav_loyalty_awards:
                presenter.navigateToLoyaltyAwardsScreen();
                break;
            case R.id.nav_preferences:
                presenter.navigateToPreferencesScreen();
                break;
            case R.id.nav_support:
                presenter.navigateToSupportScreen();
                break;
            case R.id.nav_terms_of_use:
                presenter.navigateToTermsOfUseScreen();
                break;
            case R.id.nav_privacy_policy:
                presenter.navigateToPrivacyPolicyScreen();
                break;
            case R.id.nav_isupport:
                presenter.navigateToISupportActivity();
                break;
            default:
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);

        // Returning false leaves the tapped item unmarked as selected in the drawer menu.
        return false;
    }

    /**
     * ************************************************** PRIVATE ***************************************************
     */

    private void setUpTabsNavigation() {

        // List order fixes the tab indices: 0 is locations, 1 is notifications and 2 is the shop.
        // The inbox badge code addresses tab 1 by index throughout.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(LocationsFragment.newInstance());
        fragments.add(NotificationsFragment.newInstance());
        fragments.add(ProductsFragment.newInstance());

        final HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(homePagerAdapter);
        // A limit of 3 keeps all three fragments alive instead of recreating one on each swipe.
        viewPager.setOffscreenPageLimit(3);

        // Selecting the shop page before the tabs attach makes the tab layout start on that page.
        if (loadShopTab) {
            viewPager.setCurrentItem(2);
        }

        // setupWithViewPager creates one tab per adapter page and replaces any existing tabs, so
        // icons and texts must be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TabLayout.Tab tabLocations = tabLayout.getTabAt(0);
        tabLocations.setIcon(R.drawable.locations_tab_selector).setText(R.string.home_merchants);

        TabLayout.Tab tabInbox = tabLayout.getTabAt(1);
        tabInbox.setIcon(R.drawable.notifications_tab_selector).setText(R.string.inbox_tab_selector);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_shopping_cart_white).setText(R.string.shop);

        // The first colour is for unselected tabs and the second, the yellow, is for the selected
        // tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.new_yellow));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        LocationsView locationsView = (LocationsView) homePagerAdapter.instantiateItem(
                                viewPager, position);
                        break;

                    // Showing page 1 clears the tab count, the stored badge and the launcher
                    // badge, and tells the notifications fragment that it became visible.
                    case 1:
                        resetInboxBadgeText();
                        NotificationsView notificationsView = (NotificationsView) homePagerAdapter.instantiateItem(
                                viewPager, position);
                        if (notificationsView != null) {
                            notificationsView.onViewBecameVisible();
                            resetInboxBadgeText();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Keeps the pager in step when a tab is tapped, mirroring the page listener above.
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

    void tryToShowRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(10)
                .negativeButtonText("Never")
                .build();

        ratingDialog.show();
    }

    void tryToShowTwismDialog() {

        // Return if the dialog is already opened
        if(openedTwismBanner)
            return;

        // Builds a cancelable, untitled modal from activity_twism_center_modal; the transparent
        // window background lets the layout's own shape show.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_twism_center_modal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button b = (Button) dialog.findViewById(R.id.get_twism);
        ImageButton i = (ImageButton) dialog.findViewById(R.id.close);

        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalyticsForLog();
        // One bundle carries the campaign for all three events, and its "action" key is
        // overwritten just before each log, so every event reports the latest action.
        final Bundle fbLogBundle = new Bundle();

        fbLogBundle.putString(FirebaseAnalytics.Param.CAMPAIGN, "twism-migration");

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogBundle.putString("action", "get-twism-click");
                mFirebaseAnalytics.logEvent("twism_center_modal", fbLogBundle);
                mFirebaseAnalytics.logEvent("twism_download_click", fbLogBundle);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.twi.sm/TWnEssALWyb"));
                startActivity(browserIntent);
            }
        });
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogBundle.putString("action", "close-click");
                mFirebaseAnalytics.logEvent("twism_center_modal", fbLogBundle);

                dialog.dismiss();
            }
        });

        // Any dismissal, whether from the close button or a back press, leads to the bottom
        // banner.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                showTwismBottomBanner();
            }
        });

        fbLogBundle.putString("action", "open-modal");
        mFirebaseAnalytics.logEvent("twism_center_modal", fbLogBundle);

        dialog.show();

        // Set only after show, so a later status update returns early instead of stacking a second
        // modal.
        openedTwismBanner = true;
    }

    private void showTwismBottomBanner() {

        // Re-reads the static status, so the banner appears only if the status is still "active"
        // when the modal is dismissed.
        if (!TwismGetDeeplinkStatus.getStatus().equalsIgnoreCase("active")) return;

        // The banner belongs to the activity layout, not the dialog; this method only wires its
        // click and animates it into view.
        RoundedCornerLayout banner = (RoundedCornerLayout) findViewById(R.id.twism_small_banner);

        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalyticsForLog();
        final Bundle fbLogBundle = new Bundle();

        fbLogBundle.putString(FirebaseAnalytics.Param.CAMPAIGN, "twism-migration");

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fbLogBundle.putString("action", "get-twism-click");
                mFirebaseAnalytics.logEvent("twism_banner", fbLogBundle);
                mFirebaseAnalytics.logEvent("twism_download_click", fbLogBundle);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.twi.sm/TWnEssALWyb"));
                startActivity(browserIntent);
            }
        });

        // Firebase Analytics: Opening the Twism banner log
        fbLogBundle.putString("action", "open-modal");
        mFirebaseAnalytics.logEvent("twism_banner", fbLogBundle);

        // The slide distance uses the full display height. For example, a 2000 px screen and a 150
        // px banner give a translation of -150 - 350 - 24 = -524 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // slide the banner up from below the screen bottom
        banner.animate()
                .translationY(-banner.getHeight() - height * 0.175f - 24.0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator());
    }

    /**
     * Builds the inbox tab title from the "badge_count" preference, which defaults to 0. A count
     * of 3 gives the inbox label followed by " (3)", while 0 or a negative count leaves the bare
     * label.
     */
    private void updateInboxText() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        long badgeCount = sharedPreferences.getLong("badge_count", 0);

        String inboxText = getResources().getString(R.string.inbox_tab_selector);

        if (badgeCount > 0) {
            inboxText += " (" + badgeCount + ")";
        }

        TabLayout.Tab tabInbox = tabLayout.getTabAt(1);
        tabInbox.setText(inboxText);
    }

    /**
     * Clears the count in three places: the tab title, the stored "badge_count" written
     * asynchronously by apply, and the launcher icon badge via ShortcutBadger.
     */
    private void resetInboxBadgeText() {
        TabLayout.Tab tabInbox = tabLayout.getTabAt(1);
        tabInbox.setText(R.string.inbox_tab_selector);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("badge_count", 0);
        editor.apply();

        ShortcutBadger.applyCount(getApplicationContext(), 0);
    }

    private void setUpNavigationDrawerAndToolbar() {

        // Looks the toolbar and the drawer layout up again by the same IDs used for binding before
        // wiring them as the app bar and drawer.
        toolbar = findViewById(R.id.nav_bar);
        // setup the toolbar as the app bar
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The built-in title is hidden because a centred TextView in the toolbar shows the
            // title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // get TextView that is centered in the AppBar and set the title and click listener
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText(R.string.home_screen_title);
        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // when the home title is clicked -> navigate back to the welcome screen
                presenter.navigateToWelcomeScreen();
                finish();
            }
        });


        // setup the navigation drawer
        drawerLayout = findViewById(R.id.drawer_layout);

        // add the hamburger toggle button to the AppBar
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState draws the hamburger icon to match the drawer's current state, and the listener
        // added above animates it on open and close.
        drawerToggle.syncState();

        // navigation menu item clicks
        navigationView.setNavigationItemSelectedListener(this);

        // apply white tint to My Savings icon
        navigationView.getMenu().findItem(R.id.nav_membership_my_savings).getIcon().setTint(Color.WHITE);

        // Runs last so that the toggle and listeners are in place before the drawer opens;
        // Gravity.LEFT is the start edge in left-to-right layouts.
        if (openSideMenu) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }

    }

    /**
     * Returns the bound TabLayout, not the ViewPager field.
     */
    public TabLayout getViewPager(){
        return tabLayout;
    }

}
