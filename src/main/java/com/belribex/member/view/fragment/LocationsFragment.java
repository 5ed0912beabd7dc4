/*
 * Shows the locations of one market as a paged list, a row of featured merchants, a row of
 * category chips and a clustered map, and keeps all of them in step with the current search text,
 * category filter, favourites switch and sort order. List and featured requests go through a
 * LocationsViewModel scoped to the activity, and marker requests go through a map presenter.
 * Results come back through LiveData observers or LocationsView callbacks, which either build new
 * adapters or add to the existing ones. fetchLocations starts a new first page and then clears the
 * search text, while loadMoreLocations asks for the next page once the scroll view reaches its
 * end. The map becomes usable only after onMapReady, and tapping a marker there fetches its
 * details and opens a popup.
 */
package com.belribex.member.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.adapter.FeaturedMerchantsAdapter;
import com.belribex.member.adapter.LocationCategoryAdapter;
import com.belribex.member.adapter.LocationCategoryListener;
import com.belribex.member.adapter.LocationsAdapter;
import com.belribex.member.adapter.LocationsListener;
import com.belribex.member.base.BaseFragment;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.Categories;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.Favorite;
import com.belribex.member.model.Location;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.Market;
import com.belribex.member.model.Venues;
import com.belribex.member.presenter.ChangeMarketPresenter;
import com.belribex.member.presenter.ChangeMarketPresenterImpl;
import com.belribex.member.presenter.LocationsPresenter;
import com.belribex.member.presenter.LocationsPresenterImpl;
import com.belribex.member.presenter.MarkersAndClustersPresenter;
import com.belribex.member.presenter.MarkersAndClustersPresenterImpl;
import com.belribex.member.util.LocationUtil;
import com.belribex.member.util.Util;
import com.belribex.member.view.ChangeMarketView;
import com.belribex.member.view.LocationsView;
import com.belribex.member.view.activity.LocationFilterActivity;
import com.belribex.member.viewmodel.CategoriesViewModel;
import com.belribex.member.viewmodel.LocationsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the view for three presenters and as the listener for the adapters' item, favourite,
 * paging and category events, so most public methods here are called back from those collaborators
 * rather than from the host.
 */
public class LocationsFragment extends BaseFragment implements LocationsView
        , LocationsListener , OnMapReadyCallback, LocationCategoryListener {

    /**
     * Tag for the log lines written in onActivityResult.
     */
    private static final String TAG = LocationsFragment.class.getSimpleName();
    /**
     * Zoom used when the camera centres on myCoordinate, from the map tab and from onResume's
     * delayed task; onMapReady uses 12 instead when there is no location access.
     */
    private static final int MAP_ZOOM_LEVEL = 15;

    @BindView(R.id.name_order_container)
    LinearLayout nameOrderContainer;
    @BindView(R.id.nearby_order_container)
    LinearLayout nearbyOrderContainer;
    @BindView(R.id.locations_scroll_view)
    NestedScrollView locationsScrollContainer;
    @BindView(R.id.nearby_map_container)
    LinearLayout onMapContainer;
    @BindView(R.id.recyclerview_fmerchants_layout)
    ConstraintLayout fmerchantsLayout;
    @BindView(R.id.recyclerview_fmerchants)
    RecyclerView fmerchantsRecyclerView;
    @BindView(R.id.location_filter_favorites)
    FloatingActionButton locationFilterFavorites;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.on_map_show)
    MapView onMapView;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.nearby_map_indicator)
    View onMapIndicator;
    @BindView(R.id.nearby_order_indicator)
    View nearbyOrderIndicator;
    @BindView(R.id.name_order_indicator)
    View nameOrderIndicator;
    @BindView(R.id.text_no_locations)
    TextView textNoLocations;
    @BindView(R.id.no_locations_layer)
    LinearLayout noLocationsLayer;
    @BindView(R.id.separator_merchants_line)
    View separatorLine;
    @BindView(R.id.featured_merchants_text)
    TextView fetauredMerchantText;
    @BindView(R.id.nearby_name_order_container)
    LinearLayout nearbyNameOrderContainer;

    /**
     * Looked up in the host activity's layout, not in this fragment's view, and handed to the
     * InfoWindowManager in onMapReady as the parent its popups are drawn into.
     */
    public TouchInterceptFrameLayout mapViewContainer;
    /**
     * Passed to each new LocationsAdapter as its category list.
     */
    private List<String> categoryList = new ArrayList<>();
    /**
     * Non-null only for a signed-in customer: newInstance() fills it from the active market, and
     * onCreate then replaces it with getFromAllMarkets(). checkCityLocation runs only when it is
     * set.
     */
    private ActiveMarket defaultMarket;
    private LocationsAdapter locationsAdapter;
    private LocationCategoryAdapter categoryAdapter;
    private FeaturedMerchantsAdapter featuredMerchantsAdapter;
    /**
     * Filter sent with every list and marker request. It is restored from preferences in onCreate,
     * replaced by the filter screen's result, and has its selected categories replaced by chip
     * taps; after onCreate it is never null.
     */
    private LocationFilter filterLocation;
    //Map
    private ClusterManager<CustomMapItem> mClusterManager;
    private GoogleMap googleMap;
    /**
     * Centre for marker requests and camera moves. It is seeded in onCreate and reassigned only in
     * onResume's delayed task.
     */
    private LatLng myCoordinate;
    private CameraUpdate cameraUpdate;
    private MarkersAndClustersPresenter myMapPresenter;
    //Change Market
    private ChangeMarketPresenter changePresenter;
    private Fragment popupHolder;
    /**
     * Search text for the next request. fetchLocations resets it to the empty string once it has
     * sent it, and onResume may replace it with a one-shot term from preferences.
     */
    private String globalSearchStr;
    /**
     * Host activity, cast in onAttach so it is already set when onCreate opens preferences.
     * onMapReady uses it to find the map container and to get the support fragment manager.
     */
    private FragmentActivity myContext;
    /**
     * The Location_TIMESTAMP preferences file, holding the saved filter JSON and the location
     * check time; both are written through editor.
     */
    private SharedPreferences sharedPreferences;
    private LocationsViewModel locationsViewModel;
    private CategoriesViewModel categoriesViewModel;
    boolean starFlag = false;
    private Bundle savedInstanceStateHolder;
    private InfoWindowManager infoWindowManager;
    private InfoWindow formWindow;
    private InfoWindow interactiveInfoWindow;
    private InfoWindow recyclerWindow;
    /**
     * Last non-empty venue list passed to setUpMarkersAndClusters.
     */
    private List<Venues> currentVenueList;
    private LocationsPresenter presenter;
    /**
     * Order flag passed to every list request: true after the name tab, false after the nearby
     * tab. It also decides which tab indicator onCreateView shows first.
     */
    private boolean sortAlphabetically = false;
    /**
     * Read from the selected_market_id argument; it is 0 when the arguments carry only the market
     * name.
     */
    private long marketExploreId;
    /**
     * Filled only in onCreate, with the one market named in the arguments. While it is non-empty,
     * every list request uses the overload that takes a market list.
     */
    private List<Market> marketList = new ArrayList<>();
    SearchView searchView;
    private MarkerOptions markerOptions = new MarkerOptions();
    /**
     * Favourites switch. It is sent with every request, and when it is true
     * setUpMarkersAndClusters also drops venues that are not favourites.
     */
    boolean isFavorite = false;
    protected LocationManager locationManager;
    /**
     * Request code for the location settings screen. That screen is started from the activity, so
     * its result goes to the activity and not to this fragment's onActivityResult.
     */
    private final int LOC_CODE = 2552;
    /**
     * Adapter row of the last favourite toggle, -1 until the first one; favoriteObserver updates
     * this row when the toggle result arrives.
     */
    private int favoritePosition = -1;
    /**
     * Read only when a new LocationsAdapter is built. The name tab sets it to true, and the nearby
     * and map tabs set it to false.
     */
    private boolean hideDistance = false;
    SharedPreferences.Editor editor;
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        // The cast happens before super so myContext is ready for onCreate; a host that is not a
        // FragmentActivity throws ClassCastException here.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * For a signed-in customer, defaultMarket is set to the active market here, but onCreate
     * overwrites it.
     */
    public static LocationsFragment newInstance() {
        LocationsFragment fragment = new LocationsFragment();
        if (AxxessApplication.getInstance().getCurrentCustomer() != null)
            fragment.setDefaultMarket(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket());
        return fragment;
    }

    /**
     * An empty market name leaves the fragment without arguments, so it lists locations without a
     * market list.
     */
    public static LocationsFragment newInstance(String selectedMarket) {
        LocationsFragment fragment = new LocationsFragment();
        if (!Is.empty(selectedMarket)) {
            Bundle arguments = new Bundle();
            arguments.putString("selected_market", selectedMarket);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * The id is stored only together with a non-empty name; with an empty name both are dropped.
     */
    public static LocationsFragment newInstance(String selectedMarket, long selectedMarketId) {
        LocationsFragment fragment = new LocationsFragment();
        if (!Is.empty(selectedMarket)) {
            Bundle arguments = new Bundle();
            arguments.putString("selected_market", selectedMarket);
            arguments.putLong("selected_market_id", selectedMarketId);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the filter and search menu built in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        // Kept so onMapReady, which runs later, can pass the saved state to the InfoWindowManager.
        savedInstanceStateHolder = savedInstanceState;
        // Both view models are scoped to the host activity, so the same instances and their
        // LiveData outlast this fragment's view.
        locationsViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(LocationsViewModel.class);
        categoriesViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(CategoriesViewModel.class);
        this.sharedPreferences = myContext.getSharedPreferences("Location_TIMESTAMP", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        locationManager = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        presenter = new LocationsPresenterImpl(getActivity());
        presenter.attachView(this);
        // When nothing has been saved, Gson parses the empty default string to null, so the next
        // check creates an empty LocationFilter.
        if (getFilterObject() != null)
            filterLocation = getFilterObject();
        if (filterLocation == null)
            filterLocation = new LocationFilter();
        // The map presenter reports back through setUpMarkersAndClusters and
        // setUpMapDetailsLocation.
        myMapPresenter = new MarkersAndClustersPresenterImpl(getActivity());
        myMapPresenter.attachView(this);

        changePresenter = new ChangeMarketPresenterImpl(getActivity());
        // The presenter enables the views once the server has accepted the market and the member's
        // details name it; the list is then fetched for that market. The other callbacks are empty.
        changePresenter.attachView(new ChangeMarketView() {
            @Override
            public void showConnecting() {

            }

            @Override
            public void hideConnecting() {

            }

            @Override
            public void showSnackbarMessage(int message) {

            }

            @Override
            public void showSnackbarMessage(String message) {

            }

            @Override
            public void showErrorMessage(int error) {

            }

            @Override
            public void showErrorMessage(String error) {

            }

            @Override
            public void showNetworkErrorMessage(int message, int code, Call call, Callback callback) {

            }

            @Override
            public void showNetworkErrorMessage(int resId, Call call, Callback callback) {

            }

            @Override
            public void disableViews() {
            }

            @Override
            public void enableViews() {
                fetchLocations(sortAlphabetically);
            }

            @Override
            public void showProgressBar() {

            }

            @Override
            public void hideProgressBar() {

            }

            @Override
            public void finish() {

            }
        });

        // Seeded from the device's last known position, which LocationUtil also keeps in the
        // application for the list requests (Explore asks for it nowhere else); refreshed in
        // onResume.
        myCoordinate = LocationUtil.getLastKnownLatLng(getActivity());
        // Replaces the market that newInstance() set with the customer's from-all-markets value.
        if (AxxessApplication.getInstance().getCurrentCustomer() != null)
            defaultMarket = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getFromAllMarkets();
        if (getArguments() != null) {
            if (getArguments().containsKey("selected_market")) {
                String selectedMarket = getArguments().getString("selected_market");
                // getLong returns 0 when only the name was stored.
                long selectedMarketId = getArguments().getLong("selected_market_id");
                // Only the market name is kept; marketList gets one Market built from that name.
                Market market = new Market(selectedMarket);
                marketList.add(market);
                marketExploreId = selectedMarketId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Category chips scroll horizontally; taps come back through onCategorySelected and
        // onCategoryUnselected.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new LocationCategoryAdapter(getActivity());
        categoryAdapter.setListener(this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        fmerchantsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Observers use the activity as lifecycle owner, so they would outlive this view;
        // onDestroyView removes each one to stop callbacks reaching unbound views.
        categoriesViewModel.onCategoriesFetchedSuccessfully().observe((FragmentActivity) getActivity(), categoryObserver);
        categoriesViewModel.fetchCategories(true, true);

        locationsViewModel.ifMustShowProgress().observe((FragmentActivity) getActivity(), progressBarObserver);
        locationsViewModel.onLocationFetchedSuccessfully().observe((FragmentActivity) getActivity(), locationsResponseObserver);
        locationsViewModel.onFeaturedLocationFetchedSuccessfully().observe((FragmentActivity) getActivity(), featuredResponseObserver);
        locationsViewModel.onFavoriteToggleSuccessfully().observe((FragmentActivity) getActivity(), favoriteObserver);
        // Must run after binding, because it shows or hides the favourites button.
        setLocationsFavoriteToggle();
        // The MapView needs the host lifecycle forwarded to it: onCreate here, and onResume,
        // onPause, onDestroy and onLowMemory below.
        onMapView.onCreate(savedInstanceState);
        // The map arrives later through onMapReady; until then googleMap stays null and marker
        // results are ignored.
        onMapView.getMapAsync(this);
        // The map tab starts unselected, and the list tab indicator follows sortAlphabetically.
        onMapIndicator.setVisibility(View.GONE);
        if (sortAlphabetically) {
            nameOrderIndicator.setVisibility(View.VISIBLE);
            nearbyOrderIndicator.setVisibility(View.GONE);
        } else {
            nameOrderIndicator.setVisibility(View.GONE);
            nearbyOrderIndicator.setVisibility(View.VISIBLE);
        }
        nearbyOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned position is ignored; the call is made to refresh the position the
                // application keeps for list requests.
                LocationUtil.getLastKnownLatLng(getActivity());
                // A second tap within 2000 ms is ignored, because the tab stays disabled until the
                // posted task enables it again.
                nearbyOrderContainer.setEnabled(false);
                nearbyOrderContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nearbyOrderContainer.setEnabled(true);
                    }
                }, 2000);
                nameOrderIndicator.setVisibility(View.GONE);
                nearbyOrderIndicator.setVisibility(View.VISIBLE);
                onMapIndicator.setVisibility(View.GONE);
                locationsScrollContainer.setVisibility(View.VISIBLE);
                // The map is hidden next, so any open marker popup is closed first.
                if (interactiveInfoWindow != null)
                    infoWindowManager.hide(interactiveInfoWindow);
                onMapView.setVisibility(View.GONE);
                sortAlphabetically = false;
                fetchLocations(sortAlphabetically);
                // Set after the request; the value reaches the list only when a new adapter is
                // built from a response.
                hideDistance = false;
            }
        });
        nameOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameOrderContainer.setEnabled(false);
                nameOrderContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nameOrderContainer.setEnabled(true);
                    }
                }, 2000);
                nameOrderIndicator.setVisibility(View.VISIBLE);
                nearbyOrderIndicator.setVisibility(View.GONE);
                onMapIndicator.setVisibility(View.GONE);
                locationsScrollContainer.setVisibility(View.VISIBLE);
                if (interactiveInfoWindow != null)
                    infoWindowManager.hide(interactiveInfoWindow);
                onMapView.setVisibility(View.GONE);
                sortAlphabetically = true;
                fetchLocations(sortAlphabetically);
                hideDistance = true;
            }
        });
        onMapContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the GPS provider is off, the settings prompt is shown, and the view still
                // switches to the map.
                if (!checkForProvider())
                    displayPromptForEnablingGPS();
                LocationUtil.getLastKnownLatLng(getActivity());
                nameOrderIndicator.setVisibility(View.GONE);
                nearbyOrderIndicator.setVisibility(View.GONE);
                locationsScrollContainer.setVisibility(View.GONE);
                onMapView.setVisibility(View.VISIBLE);
                onMapIndicator.setVisibility(View.VISIBLE);
                // googleMap is assigned in onMapReady, which may not have run yet.
                if (googleMap != null) {
                    // Centres on myCoordinate at zoom 15. The value may still be the one seeded in
                    // onCreate, since only onResume updates it.
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(myCoordinate, MAP_ZOOM_LEVEL);
                    googleMap.animateCamera(cameraUpdate);
                }
                hideDistance = false;
            }
        });
        // First page for a freshly created view, with the default nearby order.
        fetchLocations(sortAlphabetically);
        // A member (defaultMarket is set only for one) whose position is known is offered the
        // market nearest to it.
        checkCityLocation(defaultMarket != null && LocationUtil.hasAccessToLocation);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.locations_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.filter_locations:
                Intent filter = new Intent(getActivity(), LocationFilterActivity.class);
                // Sends the current filter to the filter screen; its result comes back to
                // onActivityResult with request code 1.
                filter.putExtra("ExistingFilter", filterLocation);
                startActivityForResult(filter, 1);
                break;
            case R.id.search:
                // The query listener is attached each time the search item is selected.
                SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
                searchView = (SearchView) item.getActionView();
                searchView.setSearchableInfo(searchManager.getSearchableInfo(
                        getActivity().getComponentName()));
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        // Dropping the adapter makes the next response build a new list instead of
                        // adding to the old one.
                        locationsAdapter = null;
                        globalSearchStr = searchView.getQuery().toString();
                        if(marketList!=null && marketList.size()>0){
                            // The fourth argument is true here and false only in
                            // loadMoreLocations. Markers are requested with the same term and
                            // filter so the map matches the list.
                            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, true, marketList, isFavorite);
                            myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
                        }else {
                            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, true, isFavorite);
                            myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
                        }
                        searchView.clearFocus();
                        return true;
                    }

                    public boolean onQueryTextChange(String newText) {
                        // Clearing the text of an open search view submits the empty query, which
                        // brings back the unsearched list.
                        if (!searchView.isIconified() && Is.empty(newText)) {
                            onQueryTextSubmit(newText);
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the filter screen (request code 1) with RESULT_OK are handled, and the
        // returned intent must carry selected_category_filter.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                filterLocation = (LocationFilter) data.getSerializableExtra("selected_category_filter");
                Log.i(TAG, "onActivityResult: " + filterLocation.getSelectedCategory().size());
                for (CategoryItem item:filterLocation.getSelectedCategory()){
                    Log.i(TAG, "onActivityItem: "+item.getText()+"  "+item.isMustFiltered());
                }
                // Saving the filter lets the next onCreate restore it.
                saveFilterObject(filterLocation);
                // Marks the returned categories on the chip row so it matches the filter.
                categoryAdapter.addSelectedCategoty(filterLocation.getSelectedCategory());
                fetchLocations(sortAlphabetically);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        AxxessApplication.getInstance().getCurrentCustomer();
        // prefs_award_name is a one-shot search term kept in this preferences file. It is read and
        // removed at once, so it applies to a single resume and the list is fetched for it; without
        // one the current search stays.
        SharedPreferences preferences = myContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // When no term is stored, the current search text is kept.
        globalSearchStr = preferences.getString("prefs_award_name", globalSearchStr);
        // The list is refetched only when a term was stored. fetchLocations then clears the term,
        // so it is not reused.
        if (preferences.contains("prefs_award_name")) fetchLocations(sortAlphabetically);
        editor.remove("prefs_award_name");
        editor.apply();

        // ButterKnife's unbind nulls bound fields, so a null map view means the view is gone and
        // nothing below runs.
        if (onMapView != null) {
            onMapView.onResume();
        } else {
            return;
        }
        // Requires the GPS provider and a ready map. The cached position is read 5000 ms after the
        // refresh starts, and then both markers and camera move to it.
        if (checkForProvider() && googleMap != null) {
            LocationUtil.getLastKnownLatLng(getActivity());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myCoordinate = new LatLng(AxxessApplication.getInstance().getLastKnownLat(), AxxessApplication.getInstance().getLastKnownLng());
                    myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(myCoordinate, MAP_ZOOM_LEVEL);
                    googleMap.animateCamera(cameraUpdate);
                }
            }, 5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (onMapView != null)
            onMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each observer registered in onCreateView is removed here, because its owner is the
        // activity and not this view.
        categoriesViewModel.onCategoriesFetchedSuccessfully().removeObserver(categoryObserver);
        locationsViewModel.ifMustShowProgress().removeObserver(progressBarObserver);
        locationsViewModel.onLocationFetchedSuccessfully().removeObserver(locationsResponseObserver);
        locationsViewModel.onFeaturedLocationFetchedSuccessfully().removeObserver(featuredResponseObserver);
        locationsViewModel.onFavoriteToggleSuccessfully().removeObserver(favoriteObserver);
        if (onMapView != null)
            onMapView.onDestroy();
        // From here on the bound views are null, which is what the null checks in onResume,
        // onPause, onDestroy and onLowMemory test for.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroyView the field is null, so this call runs only if the view was never
        // unbound.
        if (onMapView != null)
            onMapView.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (onMapView != null)
            onMapView.onLowMemory();
    }

    @Override
    public void setUpMapDetailsLocation(MapLocationDetailsAndOffersResponse mapVdetails, final CustomMapItem item) {
        // The marker drawn for the item carries the fetched details as its tag for the popup
        // fragment.
        Marker marker = renderer.getMarker(item);
        marker.setTag(mapVdetails);
        // Offsets from dimension resources that place the popup relative to the marker.
        int xOffset = (int) getResources().getDimension(R.dimen.marker_offset_x);
        int yOffset = (int) getResources().getDimension(R.dimen.marker_offset_y);
        InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(xOffset, yOffset);
        MapPopupFragment fragment = MapPopupFragment.newInstance(marker, getActivity().getApplicationContext(), item, this);
        interactiveInfoWindow = new InfoWindow(marker, markerSpec, fragment);
        infoWindowManager.toggle(interactiveInfoWindow);
        infoWindowManager.onMapReady(googleMap);
        infoWindowManager.show(interactiveInfoWindow);
        // Centres the camera on the tapped item once the popup is open.
        CameraUpdate update = CameraUpdateFactory.newLatLng(item.getPosition());
        googleMap.animateCamera(update);
        // Sets the camera idle and marker click listeners back to the cluster manager, the same
        // ones onMapReady sets.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
    }

    @Override
    public void closeInfoWindowFragment() {
        // Hides the popup opened most recently by setUpMapDetailsLocation.
        infoWindowManager.hide(interactiveInfoWindow);
    }

    @Override
    public void loadMoreLocations() {
        // The new-search flag is false, so setUpLocationsAdapterAndRecyclerView adds this page to
        // the existing adapter instead of clearing it.
        if(marketList!=null && marketList.size()>0){
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, false, marketList, isFavorite);
        }else {
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, false, isFavorite);
        }
    }

    @Override
    public void setFavoriteToggle(long locId, int favPosition) {
        // Remembered so favoriteObserver knows which row to update when the toggle result arrives.
        favoritePosition = favPosition;
        locationsViewModel.favoriteToggleOnOff(locId, favPosition);
    }

    @Override
    public void onViewBecameVisible() {
        if(marketList!=null && marketList.size()>0){
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, true, marketList, isFavorite);
        }else {
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), sortAlphabetically, true, isFavorite);
        }
    }

    public void setUpFeaturedLocationsAdapterAndRecyclerView(LocationsResponse response) {
        // A null response counts as an empty list, which hides the whole featured section.
        List<Location> dummyList = new ArrayList<Location>();
        if(response != null) {
            dummyList.addAll(response.getLocationList());
        }
        // The adapter is dropped first, so each response builds a new featured adapter bound to
        // the recycler.
        featuredMerchantsAdapter = null;
        if (dummyList.size() > 0) {
            setFeaturedLayoutVisibility(true);
            if (featuredMerchantsAdapter == null) {
                featuredMerchantsAdapter = new FeaturedMerchantsAdapter(getActivity(), dummyList);
                featuredMerchantsAdapter.setListener(this);
                fmerchantsRecyclerView.setAdapter(featuredMerchantsAdapter);
            } else {
                featuredMerchantsAdapter.addData(dummyList);
                featuredMerchantsAdapter.notifyDataSetChanged();
            }
        } else {
            setFeaturedLayoutVisibility(false);
        }
    }

    @Override
    public void setUpLocationsAdapterAndRecyclerView(final LocationsResponse response) {
        // For a new search the adapter is dropped, so a new one is built below; otherwise rows are
        // added to the current adapter.
        if (locationsViewModel.getIsNewSearch())
            clearAdapter();
        // The response is recorded and the loading flag cleared before the rows are shown.
        locationsViewModel.setLastLocationResponse(response);
        locationsViewModel.setIsLoadingLocations(false);
        List<Location> dummylist = response.getLocationList();
        // A null or empty list shows the no-locations layer and also hides the featured section.
        if (dummylist != null && dummylist.size() > 0) {
            noLocationsLayer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (locationsAdapter == null) {
                locationsAdapter = new LocationsAdapter(getActivity(), dummylist, categoryList, filterLocation, hideDistance);
                locationsAdapter.setListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(locationsAdapter);
                // The paging listener is attached only when a new adapter is built, so one
                // listener serves all later pages.
                locationsScrollContainer.setOnScrollChangeListener(addScrollListener());
            } else {
                locationsAdapter.addData(dummylist);
                locationsAdapter.notifyDataSetChanged();
            }
        } else {
            noLocationsLayer.setVisibility(View.VISIBLE);
            setFeaturedLayoutVisibility(false);
            recyclerView.setVisibility(View.GONE);
        }
        // Hides the progress bar through the view model's LiveData, which progressBarObserver
        // reacts to.
        locationsViewModel.setIfShowProgress(false);
    }

    private NestedScrollView.OnScrollChangeListener scrollViewListener;

    // Loads the next page once the scroll view reaches its bottom
    private NestedScrollView.OnScrollChangeListener addScrollListener() {
        if (locationsScrollContainer != null) {
            scrollViewListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Fires only when scrollY exactly equals content height minus viewport height:
                // with a 3000 px child in a 1000 px view it loads more at scrollY 2000.
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    loadMoreLocations();
                }
            };
        }
        return scrollViewListener;
    }

    private void removeScrollListener() {
        scrollViewListener = null;
    }



    @Override
    public void setUpMarkersAndClusters(List<Venues> venuesList) {
        // Results that arrive before onMapReady are dropped, because mClusterManager does not
        // exist yet.
        if (googleMap != null) {
            if (venuesList != null && venuesList.size() > 0) {
                currentVenueList = venuesList;
                // With the favourites switch on, only venues flagged as favourites become cluster
                // items.
                if (isFavorite) {
                    mClusterManager.clearItems();
                    for (Venues vItem : venuesList) {
                        if (vItem.isFavorite()) {
                            CustomMapItem offsetItem = new CustomMapItem(vItem.getvLatitude(), vItem.getvLongitude(), vItem.getVid(), vItem.getvName());
                            mClusterManager.addItem(offsetItem);
                        }
                    }
                } else {
                    mClusterManager.clearItems();
                    for (Venues vItem : venuesList) {
                        CustomMapItem offsetItem = new CustomMapItem(vItem.getvLatitude(), vItem.getvLongitude(), vItem.getVid(), vItem.getvName());
                        mClusterManager.addItem(offsetItem);
                    }
                }
            } else {
                // A null or empty list removes every marker.
                mClusterManager.clearItems();
            }
            // Redraws the clusters after items are cleared or added.
            mClusterManager.cluster();
        }
    }

    @Override
    public void clearAdapter() {
        // Dropping the adapter makes the next response build a new one and attach a new scroll
        // listener.
        locationsAdapter = null;
        removeScrollListener();
    }

    /**
     * Returns the filter object as it is; requests receive the same instance that chip taps
     * change.
     */
    private LocationFilter constructFilterQuery() {
        return filterLocation;
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        if (gMap == null)
            return;
        MapsInitializer.initialize(getActivity());
        googleMap = gMap;
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // The my-location layer is enabled only when LocationUtil reports location access.
        googleMap.setMyLocationEnabled(LocationUtil.hasAccessToLocation);
        mClusterManager = new ClusterManager<>(getActivity().getApplicationContext(), googleMap);
        // Tapping a single item asks the presenter for its details, which come back in
        // setUpMapDetailsLocation; returning true marks the tap as handled.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<CustomMapItem>() {
            @Override
            public boolean onClusterItemClick(CustomMapItem item) {
                myMapPresenter.fetchMarkerDetails(item.getId(), item);
                return true;
            }
        });
        // The cluster manager needs camera idle events to recluster and marker clicks to dispatch
        // item taps.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        renderer = new RenderClusterInfoWindow(getActivity(), googleMap, mClusterManager);
        // Two or more nearby items are drawn as one cluster.
        renderer.setMinClusterSize(2);
        mClusterManager.setRenderer(renderer);
        // First marker request, made as soon as the map and cluster manager exist.
        myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
        mapViewContainer = (TouchInterceptFrameLayout) myContext.findViewById(R.id.frameLayoutMapContainer);
        infoWindowManager = new InfoWindowManager(myContext.getSupportFragmentManager());
        infoWindowManager.onParentViewCreated(mapViewContainer, savedInstanceStateHolder);
        // Without location access the camera moves to the application's cached position at zoom
        // 12.
        if (!LocationUtil.hasAccessToLocation) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(AxxessApplication.getInstance().getLastKnownLat(), AxxessApplication.getInstance().getLastKnownLng()));
            CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(12.0f);
            googleMap.moveCamera(update);
            googleMap.animateCamera(zoomUpdate);
        }
    }

    private boolean checkForProvider() {
        // Only the GPS provider is checked, so a device with just network location counts as off
        // here.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    private void displayPromptForEnablingGPS() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = getString(R.string.prompt_gps_enable_settings);
        builder.setTitle(R.string.no_gps_title);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface d,
                                    final int id) {
                                // The settings screen is started from the activity with LOC_CODE,
                                // and the dialog is then dismissed.
                                myContext.startActivityForResult(new Intent(action), LOC_CODE);
                                d.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface d,
                                    final int id) {
                                d.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Offers to switch to the active market closest to the cached position. Yes changes the market,
     * and the list reloads once the server accepts it. No records the current time under
     * prefs_location_check_timestamp.
     */
    public void checkCityLocation(boolean refreshData) {

        // checkTimeSession returns true, so the prompt depends only on refreshData and on a
        // closest market being found.
        if (refreshData && checkTimeSession()) {
            // The provider string passed here is only a label on this Location object.
            final android.location.Location location = new android.location.Location("myCoordinate");
            location.setLatitude(AxxessApplication.getInstance().getLastKnownLat());
            location.setLongitude(AxxessApplication.getInstance().getLastKnownLng());

            // When no closest market is found, no dialog is shown.
            final ActiveMarket closestLocation = Util.getClosestLocation(location, AxxessApplication.getInstance().getActiveMarketList());
            if (closestLocation != null && checkTimeSession()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("You are closer to " + closestLocation.toString());
                String message = "Would you like to see Axxess' offers for " + closestLocation.toString() + " ?";
                builder
                        .setMessage(message)
                        .setPositiveButton(getActivity().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        // On success the change-market view's enableViews callback
                                        // fetches the list for the new market.
                                        changePresenter.changeMarket(closestLocation);
                                        d.dismiss();
                                    }
                                })
                        .setNegativeButton(getActivity().getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface d, final int id) {
                                        editor.putLong("prefs_location_check_timestamp", System.currentTimeMillis());
                                        editor.apply();
                                        d.cancel();
                                    }
                                });
                builder.create().show();
            }
        }
    }

    private void saveFilterObject(LocationFilter filter){
        // Stores the filter as JSON under prefs_location_filter in the Location_TIMESTAMP file.
        Gson gson = new Gson();
        String json = gson.toJson(filter);
        editor.putString("prefs_location_filter", json);
        editor.apply();
    }

    private LocationFilter getFilterObject(){
        Gson gson = new Gson();
        // Returns null when nothing has been saved, because the empty default parses to null.
        String json = sharedPreferences.getString("prefs_location_filter","");
        LocationFilter obj = gson.fromJson(json, LocationFilter.class);
        return obj;
    }

    /**
     * Returns true on every call.
     */
    private boolean checkTimeSession() {
        return true;
    }

    /**
     * Called only from newInstance().
     */
    private void setDefaultMarket(ActiveMarket activeMarket) {
        defaultMarket = activeMarket;
    }

    @Override
    public void onCategorySelected(List<CategoryItem> category) {
        // The chip row's selection replaces the filter's selected categories, and both markers and
        // list are requested again.
        filterLocation.setSelectedCategory(category);
        myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
        fetchLocations(sortAlphabetically);
    }

    @Override
    public void onCategoryUnselected(List<CategoryItem> category) {
        // Same as selection: the remaining selection replaces the filter's categories, and markers
        // and list are refetched.
        filterLocation.setSelectedCategory(category);
        myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
        fetchLocations(sortAlphabetically);
    }

    @Override
    public void onMerchantItemSelected(Location item) {
        // Navigation to the merchant screen is handled by the view model.
        locationsViewModel.navigateToMerchantDetailsScreen(item);
    }

    @Override
    public void onMapMerchantItemSelected(MapLocationDetailsAndOffersResponse item) {
        locationsViewModel.navigateToMerchantDetailsScreen(item);
    }

    private void setLocationsFavoriteToggle() {
        // The favourites button is shown only to a signed-in customer; for anyone else it is
        // hidden and isFavorite stays false.
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            locationFilterFavorites.setVisibility(View.VISIBLE);
            // The filled icon is set only when the switch is on; otherwise the layout's own icon
            // stays.
            if (isFavorite)
                locationFilterFavorites.setImageResource(R.drawable.ic_favorite_orange_full);

            locationFilterFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled for 2000 ms against repeat taps, and the adapter is
                    // dropped so the filtered response builds a new list.
                    locationFilterFavorites.setEnabled(false);
                    clearAdapter();
                    if (isFavorite) {
                        locationFilterFavorites.setImageResource(R.drawable.ic_favorite_border_orange);
                        isFavorite = false;
                        fetchLocations(sortAlphabetically);
                        myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
                    } else {
                        locationFilterFavorites.setImageResource(R.drawable.ic_favorite_orange_full);
                        isFavorite = true;
                        fetchLocations(sortAlphabetically);
                        myMapPresenter.fetchMarkersAndClusters(myCoordinate, globalSearchStr, constructFilterQuery(), false, isFavorite);
                    }
                    locationFilterFavorites.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locationFilterFavorites.setEnabled(true);
                        }
                    }, 2000);
                }
            });
        } else {
            locationFilterFavorites.setVisibility(View.GONE);
        }
    }

    /**
     * orderByAscending is passed as the order flag. The new-search flag is always true here, so
     * the response replaces the list.
     */
    private void fetchLocations(boolean orderByAscending) {
        if(marketList!=null && marketList.size()>0){
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), orderByAscending, true, marketList, isFavorite);
        }else{
            locationsViewModel.fetchLocations(globalSearchStr, constructFilterQuery(), orderByAscending, true, isFavorite);
        }
        // The term applies only to the request just sent; later pages and marker requests send the
        // empty string.
        globalSearchStr = "";
    }

    /**
     * Cluster renderer that draws every cluster in one fixed colour and every single item with a
     * tinted default pin.
     */
    private class RenderClusterInfoWindow extends DefaultClusterRenderer<CustomMapItem> {

        RenderClusterInfoWindow(Context context, GoogleMap map,
                                ClusterManager<CustomMapItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onClusterItemRendered(CustomMapItem clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
        }

        @Override
        protected int getColor(int clusterSize) {
            // Ignores clusterSize, so clusters of every size share one colour.
            return Color.parseColor("#FF4505");
        }

        @Override
        protected void onBeforeClusterItemRendered(CustomMapItem item, MarkerOptions markerOptions) {
            // Sets the icon before calling the default code, so every single item uses the same
            // tinted default pin.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(15));
            super.onBeforeClusterItemRendered(item, markerOptions);
        }
    }

    /**
     * Created in onMapReady; setUpMapDetailsLocation uses it to find the marker of a tapped item.
     */
    private RenderClusterInfoWindow renderer;

    private Observer<Favorite> favoriteObserver = new Observer<Favorite>() {
        @Override
        public void onChanged(@Nullable Favorite favorite) {
            // Updates a row only when a list exists and a toggle has been recorded;
            // favoritePosition indexes the adapter's current data.
            if (locationsAdapter != null && favoritePosition >= 0) {
                locationsAdapter.getmData().get(favoritePosition).setFavorite(favorite.isFavorite());
                locationsAdapter.notifyDataSetChanged();
            }
            // Ends the progress shown while the toggle was running.
            locationsViewModel.setIfShowProgress(false);
        }
    };

    private Observer<LocationsResponse> locationsResponseObserver = new Observer<LocationsResponse>() {
        @Override
        public void onChanged(@Nullable LocationsResponse locationResponse) {
            // A null response is ignored, so the list keeps its rows.
            if(locationResponse != null) {
                setUpLocationsAdapterAndRecyclerView(locationResponse);
            }
        }
    };

    private Observer<LocationsResponse> featuredResponseObserver = new Observer<LocationsResponse>() {
        @Override
        public void onChanged(@Nullable LocationsResponse featuredLocationResponse) {
            // A null value is passed on, and the setup then hides the featured section.
            setUpFeaturedLocationsAdapterAndRecyclerView(featuredLocationResponse);
        }
    };

    private Observer<Categories> categoryObserver = new Observer<Categories>() {
        @Override
        public void onChanged(@Nullable Categories categories) {
            if(categories != null) {
                // A response with a message set is not used, so the chip row keeps its categories.
                if(categories.message == null) {
                    // Sorts by weight, largest first: weights 5, 9 and 2 become 9, 5 and 2.
                    Collections.sort(categories.categories, new Comparator<Categories.Category>() {
                        @Override
                        public int compare(final Categories.Category object1, final Categories.Category object2) {
                            return  object2.weight.compareTo(object1.weight);
                        }
                    });
                    List<Categories.Category> list = categories.categories;
                    AxxessApplication.getInstance().setAppCategories(list);
                    // The recursive builder returns List<?>, so the cast restores the element type
                    // the adapter expects.
                    List<CategoryItem> categoryData = (List<CategoryItem>) recursivePopulateCategoryData(list, 0, null, null);
                    AxxessApplication.getInstance().setCategories(categoryData);
                    categoryAdapter.addCategoryData(categoryData);
                }
            }
        }
    };

    /**
     * Turns the category tree into CategoryItems: depth counts levels from 0, parentId is the
     * direct parent, and mainCategory is the top-level id. For top-level 7 with child 12 with
     * child 30, item 30 gets depth 2, parent 12 and main category 7.
     */
    private List<?> recursivePopulateCategoryData(List<Categories.Category> categories, int depth,
                                                  Integer parentId, Integer mainCategory) {

        List<CategoryItem> dummies = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {

            CategoryItem dummy = new CategoryItem(depth);
            dummy.setText(categories.get(i).name);
            dummy.setId(categories.get(i).id);
            dummy.setImage(categories.get(i).image);
            dummy.setWeight(categories.get(i).weight);

            // Top-level items have no parent.
            if(parentId != null) {
                dummy.setParent(parentId);
            }

            // At the top level an item is its own main category, and that id is passed down to
            // every descendant.
            if(mainCategory != null) {
                dummy.setMainCategory(mainCategory);
            } else {
                dummy.setMainCategory(categories.get(i).id);
            }

            // A null sub-category list ends the recursion for that branch.
            if (categories.get(i).subCategories != null) {
                dummy.addChildren((List<CategoryItem>) recursivePopulateCategoryData(categories.get(i).subCategories, depth + 1, dummy.getId(),dummy.getMainCategory()));
            }
            dummies.add(dummy);
        }
        return dummies;
    }

    private Observer<Boolean> progressBarObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean ifShow) {
            // A null value is ignored. False hides both the connecting state and the progress bar.
            if (ifShow != null) {
                if (ifShow) {
                    showProgressBar();
                } else {
                    hideConnecting();
                    hideProgressBar();
                }
            }
        }
    };

    /**
     * Shows or hides the featured container, its recycler, separator and title together.
     */
    private void setFeaturedLayoutVisibility(Boolean visibility) {
        if(visibility) {
            fmerchantsLayout.setVisibility(View.VISIBLE);
            fmerchantsRecyclerView.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            fetauredMerchantText.setVisibility(View.VISIBLE);
        } else {
            fmerchantsLayout.setVisibility(View.GONE);
            fmerchantsRecyclerView.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
            fetauredMerchantText.setVisibility(View.GONE);
        }
    }
}
