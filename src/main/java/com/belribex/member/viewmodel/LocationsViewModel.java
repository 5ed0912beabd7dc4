/*
 * Drives the merchant location list. It turns search text, category and offer filters, market
 * rules and the device's last known position into a JSON compound filter, asks LocationsRepository
 * for paged results, and sends a separate featured-locations request on each fetch. The paging
 * state lives here but is fed back by the screen: after each page, the observer passes the
 * response to setLastLocationResponse and clears the loading flag. The next fetchLocations call
 * then requests the following page, until the last page is reached. It also opens the merchant
 * details screen, remembers the chosen offer so refreshSelectedOffer can reload it, and toggles
 * favorites, with results returned through repository LiveData and ifShowProgress.
 */
package com.belribex.member.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.Favorite;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.Location;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.Market;
import com.belribex.member.model.Offer;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.repository.LocationsRepository;
import com.belribex.member.view.activity.MerchantDetailsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocationsViewModel extends AndroidViewModel {

    private static final String TAG = LocationsViewModel.class.getSimpleName();

    private LocationsRepository locationsRepository;

    /**
     * Set to true before each request this class sends and to null in the constructor; nothing
     * here sets it to false, which callers do through setIfShowProgress.
     */
    private MutableLiveData<Boolean> ifShowProgress;

    /**
     * The page response the observer handed back; its PagingFilter page and totalPages decide
     * which page is requested next.
     */
    private LocationsResponse lastLocationResponse;

    private boolean isNewSearch;
    /**
     * Set to true when a list request is sent and cleared only through setIsLoadingLocations.
     */
    private boolean isLoadingLocations;

    private Application mApplication;

    /**
     * -1 means no location was chosen; set by navigateToLocationScreen and checked by
     * refreshSelectedOffer, which needs a value above -1.
     */
    private int lastSelectedLocationPosition = -1;

    /**
     * -1 means no offer; refreshSelectedOffer only acts when this is above 0.
     */
    private long lastSelectedOfferId = -1;

    /**
     * Page size sent with every list request, whether for the first page or a later one.
     */
    private static final int ITEMS_PER_PAGE = 20;

    public LocationsViewModel(Application application){
        super(application);
        this.mApplication = application;

        ifShowProgress = new MutableLiveData<>();

        locationsRepository = new LocationsRepository(application);

        isLoadingLocations = false;

        setIfShowProgress(null);
    }

    public void setIfShowProgress(Boolean value){
        ifShowProgress.setValue(value);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }

    /**
     * Records the chosen position and offer id before leaving, so refreshSelectedOffer can reload
     * that offer when the list screen is shown again.
     */
    public void navigateToLocationScreen(Location location, long lastSelectedOfferId, int lastSelectedLocationPosition){

        this.lastSelectedLocationPosition = lastSelectedLocationPosition;
        this.lastSelectedOfferId = lastSelectedOfferId;

        Intent merchantLocationIntent = new Intent(this.mApplication, MerchantDetailsActivity.class);
        merchantLocationIntent.putExtra("selected_location", location);
        // The activity is started from the Application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        merchantLocationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mApplication.startActivity(merchantLocationIntent);

    }

    public void navigateToMerchantDetailsScreen(Location location){

        Intent merchantDetailsIntent = new Intent(this.mApplication, MerchantDetailsActivity.class);
        merchantDetailsIntent.putExtra("selected_location", location);
        merchantDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mApplication.startActivity(merchantDetailsIntent);

    }

    /**
     * Sends both the map response and its id under separate extra keys, so the details screen can
     * read the id without unpacking the response.
     */
    public void navigateToMerchantDetailsScreen(MapLocationDetailsAndOffersResponse mapLocationDetailsAndOffersResponse){

        Intent merchantDetailsIntent = new Intent(this.mApplication, MerchantDetailsActivity.class);
        merchantDetailsIntent.putExtra("selected_location_map", mapLocationDetailsAndOffersResponse);
        merchantDetailsIntent.putExtra("selected_location_id", mapLocationDetailsAndOffersResponse.getId());
        merchantDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mApplication.startActivity(merchantDetailsIntent);

    }

    /**
     * The featured request is sent on every call, before the paging guard, so it runs even when
     * the list request below is skipped. With no selected categories it goes out with a null
     * filter and an empty token. A logged-in customer's access token is used when there is one,
     * and an empty string otherwise.
     */
    public void fetchLocations(String searchQuery, LocationFilter locationFilter, boolean sortAlphabetically, boolean isNewSearch, List<Market> markets, boolean showFavoritesOnly){

        if ((locationFilter.getSelectedCategory() != null) && !locationFilter.getSelectedCategory().isEmpty()) {

            JsonObject featuredMerchantFilter = constructFeaturedMerchantFilter(locationFilter, searchQuery);

            if (AxxessApplication.getInstance().getCurrentCustomer() != null) {

                String customerToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

                locationsRepository.fetchFeaturedLocations(customerToken, featuredMerchantFilter);

            } else {

                locationsRepository.fetchFeaturedLocations("", featuredMerchantFilter);

            }

        } else {

            locationsRepository.fetchFeaturedLocations("", null);

        }

        // A request for the next page while a page is still loading waits for that page. The
        // observer must call setIsLoadingLocations(false) and setLastLocationResponse after each
        // result, or no next page is requested.
        if (isLoadingLocations && !isNewSearch) {
            return;
        }

        this.isNewSearch = isNewSearch;

        // Restarts at page 1 when there is no previous response or on a new search.
        if (lastLocationResponse == null || isNewSearch) {

            //Fetch from the first page
            setIfShowProgress(true);

            isLoadingLocations = true;

            JsonObject jsonObject = constructCompoundFilterJson(1, ITEMS_PER_PAGE, searchQuery, locationFilter, sortAlphabetically, markets, showFavoritesOnly);

            if (AxxessApplication.getInstance().getCurrentCustomer() != null) {

                String customerToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

                locationsRepository.fetchLocations(customerToken, jsonObject);

            } else {

                locationsRepository.fetchLocations("", jsonObject);

            }

        } else { //IS NOT A NEW SEARCH

            // Example: after page 2 of 5, page 3 is requested; after page 5 of 5, nothing is sent
            // and the loading flag stays as it was.
            int lastPageFetched = lastLocationResponse.getPagingFilter().getPage();
            int totalPage = lastLocationResponse.getPagingFilter().getTotalPages();

            //Load more data

            if (lastPageFetched < totalPage) {

                setIfShowProgress(true);

                isLoadingLocations = true;

                JsonObject jsonObject = constructCompoundFilterJson(lastPageFetched + 1, ITEMS_PER_PAGE, searchQuery, locationFilter, sortAlphabetically, markets, showFavoritesOnly);

                if (AxxessApplication.getInstance().getCurrentCustomer() != null) {

                    String customerToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

                    locationsRepository.fetchLocations(customerToken, jsonObject);

                } else {

                    locationsRepository.fetchLocations("", jsonObject);

                }

            }

        }

    }

    /**
     * Passes null markets, so a guest request carries no markets field.
     */
    public void fetchLocations(String searchQuery, LocationFilter locationFilter, boolean sortAlphabetically, boolean isNewSearch, boolean showFavoritesOnly){

        fetchLocations(searchQuery, locationFilter, sortAlphabetically, isNewSearch, null, showFavoritesOnly);

    }

    public LiveData<LocationsResponse> onLocationFetchedSuccessfully() {
        return locationsRepository.onLocationFetchedSuccessfully();
    }

    public LiveData<LocationsResponse> onFeaturedLocationFetchedSuccessfully() {
        return locationsRepository.onFeaturedLocationFetchedSuccessfully();
    }

    public LiveData<Offer> onOfferDetailsFetchedSuccessfully(){
        return locationsRepository.onOfferDetailsFetchedSuccessfully();
    }

    public LiveData<Favorite> onFavoriteToggleSuccessfully(){
        return locationsRepository.favoriteOnOffSuccessfull();
    }

    public boolean getIsNewSearch() {
        return isNewSearch;
    }

    /**
     * The observer must call this with each page it receives; otherwise the next call restarts at
     * page 1 or reuses the old paging numbers.
     */
    public void setLastLocationResponse(LocationsResponse lastLocationResponse) {
        this.lastLocationResponse = lastLocationResponse;
    }

    public void setIsLoadingLocations(boolean isLoadingLocations){
        this.isLoadingLocations = isLoadingLocations;
    }

    /**
     * Does nothing unless a location and a positive offer id were recorded and a customer is
     * logged in; the reloaded offer arrives on onOfferDetailsFetchedSuccessfully.
     */
    public void refreshSelectedOffer(){

        if ((lastSelectedLocationPosition > -1) && (lastSelectedOfferId > 0)) {

            if (AxxessApplication.getInstance().getCurrentCustomer() != null){

                setIfShowProgress(true);

                String customerAccessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
                locationsRepository.fetchOfferDetails(lastSelectedOfferId, customerAccessToken);

            }

        }

    }

    /**
     * Progress is shown only for a logged-in customer; guests send an empty token and get no
     * progress signal from here.
     */
    public void favoriteToggleOnOff(long locationId, int status){

        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {

            setIfShowProgress(true);

            String customerAccessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

            locationsRepository.setFavoriteOnOff(locationId, customerAccessToken, status);

        } else {

            locationsRepository.setFavoriteOnOff(locationId, "", status);

        }

    }

    /**
     * Called only when the selected-category list is non-empty, and keeps only items flagged
     * isMustFiltered. If none are flagged, the category field is sent with an empty IN list.
     * Paging and sorting are null in this filter.
     */
    private JsonObject constructFeaturedMerchantFilter(LocationFilter locationFilter, String searchQuery){

        List<Field> fields = new ArrayList<>();

        List<String> categories = new ArrayList<>();

        for (CategoryItem categoryItem : locationFilter.getSelectedCategory()) {
            if (categoryItem.isMustFiltered()) {
                categories.add(categoryItem.getText());
            }

        }

        Field field = new Field("category", (List) categories, FieldOperation.IN);

        fields.add(field);


        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setGlobalSearch(searchQuery);
        searchFilter.setFields(fields);

        CompoundFilter compoundFilter = new CompoundFilter(searchFilter, null, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson leaves out null fields unless serializeNulls is set, so here the null paging,
        // sorting and search values are sent as explicit JSON nulls.
        gsonBuilder.serializeNulls();

        Gson gson = gsonBuilder.create();

        JsonElement jsonElement = gson.toJsonTree(compoundFilter);

        JsonObject postFilterJsonObject = jsonElement.getAsJsonObject();

        Log.i("JsonLocation",  postFilterJsonObject.toString());

        return  postFilterJsonObject;

    }

    /**
     * Fields are added in a fixed order when their conditions hold: category, offerLimited,
     * offerNew, favorites, markets and distance. They go out with the given page and size and an
     * empty sorting list.
     */
    private JsonObject constructCompoundFilterJson(int page, int size, String searchQuery, LocationFilter locationFilter, boolean sortAlphabetically, List<Market> markets, boolean showFavoritesOnly){

        List<Field> fields = new ArrayList<>();

        // Unlike the featured filter, the category field is left out entirely when no categories
        // are selected.
        if ((locationFilter.getSelectedCategory() != null) && !locationFilter.getSelectedCategory().isEmpty()) {

            List<String> categories = new ArrayList<>();

            for (CategoryItem categoryItem : locationFilter.getSelectedCategory()){
                if (categoryItem.isMustFiltered()) {
                    categories.add(categoryItem.getText());
                }
            }

            Field field = new Field("category", (List) categories, FieldOperation.IN);

            fields.add(field);

        }

        if (locationFilter.isLimitedTime()) {

            Field field = new Field("offerLimited",  true, FieldOperation.EQUAL);

            fields.add(field);

        }

        if (locationFilter.isNewOffers()) {

            Field field = new Field("offerNew",  true, FieldOperation.EQUAL);

            fields.add(field);

        }

        // Added only when true, so a false flag sends no favorites field at all, rather than
        // favorites equal to false.
        if (showFavoritesOnly) {

            Field field = new Field("favorites", showFavoritesOnly, FieldOperation.EQUAL);

            fields.add(field);

        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mApplication);

        int defYear = Calendar.getInstance().get(Calendar.YEAR);

        int year = settings.getInt("merchant_year", defYear);

        Field field_product_end_date = new Field("productEndDate", new ArrayList(), FieldOperation.BETWEEN_DATES);
        field_product_end_date.setFromDate(year +"-01-01 00:00:00");
        field_product_end_date.setToDate((year+1) +"-01-01 00:00:00");

        // For a logged-in customer, the markets argument is ignored. An upgraded member is
        // filtered by every active market name, and any other member only by the customer's own
        // market.
        if (AxxessApplication.getInstance().getCurrentCustomer() != null){

            List<String> marketList = new ArrayList<>();

            if (AxxessApplication.getInstance().getMemberStatistics().isUpgradedMember()) {

                marketList.clear();

                List<ActiveMarket> activeMarkets = AxxessApplication.getInstance().getActiveMarketList();

                for (ActiveMarket activeMarket : activeMarkets){
                    marketList.add(activeMarket.getName());
                }

                Field feild_markets = new Field("markets", (List) marketList, FieldOperation.IN);

                fields.add(feild_markets);

            } else {

                marketList.clear();

                marketList.add(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());

                Field feild_markets = new Field("markets", (List) marketList, FieldOperation.IN);

                fields.add(feild_markets);

            }

        } else {

            //Not a member, use the supplied markets
            if (markets != null){

                List<String> marketList = new ArrayList<>();

                for (Market market : markets){
                    marketList.add(market.getName());
                }

                Field feild_markets = new Field("markets", (List) marketList, FieldOperation.IN);

                fields.add(feild_markets);

            }

        }

        // Alphabetical order adds no field. Otherwise a NEARBY distance field is built from the
        // last known latitude and longitude stored on the application singleton.
        if (!sortAlphabetically) {

            //Calculate from current Lat and Lng
            double latitude = AxxessApplication.getInstance().getLastKnownLat();
            double longitude = AxxessApplication.getInstance().getLastKnownLng();

            Field field = new Field("distance",  FieldOperation.NEARBY,latitude, longitude);

            fields.add(field);

        }

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setGlobalSearch(searchQuery);
        searchFilter.setFields(fields);

        // Page numbers start at 1, as fetchLocations passes 1 for a new search and lastPageFetched
        // + 1 afterwards.
        PagingFilter pagingFilter = new PagingFilter(page,size);

        ArrayList<SortingFilter> sortingFilterList = new ArrayList<>();

        CompoundFilter compoundFilter = new CompoundFilter(searchFilter, pagingFilter, sortingFilterList);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();

        Gson gson = gsonBuilder.create();

        JsonElement jsonElement = gson.toJsonTree(compoundFilter);

        JsonObject postFilterJsonObject = jsonElement.getAsJsonObject();

        Log.i(TAG, "JsonLocationsss" +  postFilterJsonObject.toString());

        return  postFilterJsonObject;

    }

}
