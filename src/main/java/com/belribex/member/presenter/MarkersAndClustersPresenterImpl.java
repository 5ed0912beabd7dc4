/*
 * Loads map markers and per-venue details for the LocationsView through a
 * MarkersAndClustersInteractorImpl that calls back into this presenter. fetchMarkersAndClusters
 * builds a search filter JSON (location, categories, offer flags, favourites, optional year range)
 * and sends it with the customer's token or an empty one. The success callback hands the venues to
 * the view and keeps the response. fetchMarkerDetails sends a separate body with the allowed
 * markets and a one-year date window. Market and token data come from the AxxessApplication
 * singleton, and the year from default shared preferences.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.MarkersAndClustersInteractor;
import com.belribex.member.interactor.MarkersAndClustersInteractorImpl;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.MapDetailsField;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MapMarkersFilter;
import com.belribex.member.model.MarkersAndClustersResponse;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.model.Venues;
import com.belribex.member.view.LocationsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MarkersAndClustersPresenterImpl extends BasePresenterImpl<LocationsView> implements MarkersAndClustersPresenter {

    private Context mContext;
    private MarkersAndClustersInteractor interactor;
    private static final String TAG = MarkersAndClustersPresenterImpl.class.getSimpleName();
    /**
     * Holds the most recent non-null markers response; a null response leaves the previous one in
     * place.
     */
    MarkersAndClustersResponse lastMarkersAndClustersResponce;


    public MarkersAndClustersPresenterImpl(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        interactor = new MarkersAndClustersInteractorImpl(this);
    }

    /**
     * Builds the filter first, then sends it with the signed-in customer's access token, or with
     * an empty token for guests. Both branches make the same interactor call.
     */
    @Override
    public void fetchMarkersAndClusters(LatLng latLng, String globalSearchText, LocationFilter locationFilter,
                                        boolean skipDistanceSorting, boolean isFavoritesOnly) {
        checkViewAttached();
        JsonObject jsObject = constructCompoundFilterJson(latLng, globalSearchText, locationFilter,
                skipDistanceSorting, isFavoritesOnly);
        String token = "";
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            interactor.fetchMarkersAndClusters(token, jsObject);
        } else {
            interactor.fetchMarkersAndClusters(token, jsObject);
        }

    }

    /**
     * Signed-in upgraded members and guests send every active market name; other signed-in members
     * send only their own market. The window runs from 1 January of the stored merchant_year to 1
     * January of the next year, defaulting to the current calendar year, so 2021 gives 2021-01-01
     * 00:00:00 to 2022-01-01 00:00:00. Unlike the marker filter, a window is always sent.
     */
    @Override
    public void fetchMarkerDetails(long marketId, CustomMapItem customMapItem) {
        List<Field> fields = new ArrayList<>();
        List<String> marketList = new ArrayList<>();
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            if (AxxessApplication.getInstance().getMemberStatistics().isUpgradedMember()) {
                for (ActiveMarket market : AxxessApplication.getInstance().getActiveMarketList()) {
                    marketList.add(market.getName());
                }

            } else {

                marketList.add(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());
            }
        } else {
            for (ActiveMarket market : AxxessApplication.getInstance().getActiveMarketList()) {
                marketList.add(market.getName());
            }
        }

        String keyMerchantYear = "merchant_year";
        int currentDatePicker = Calendar.getInstance().get(Calendar.YEAR);

        int selectedYearMarketId = (int) PreferenceManager.getDefaultSharedPreferences(mContext).getInt(keyMerchantYear, currentDatePicker);

        String fromDate = selectedYearMarketId + "-01-01 00:00:00";
        String toDate = (selectedYearMarketId + 1) + "-01-01 00:00:00";

        MapDetailsField mapDetailsField = new MapDetailsField(marketList, fromDate, toDate);
        GsonBuilder gson = new GsonBuilder();
        // serializeNulls keeps null members of the details body as JSON null.
        gson.serializeNulls();
        JsonObject jsonObject = gson.create().toJsonTree(mapDetailsField).getAsJsonObject();

        interactor.fetchMarkerDetails(marketId, customMapItem, jsonObject);
    }


    /**
     * A null response is ignored. Otherwise the venue list goes to the view before the response is
     * kept.
     */
    @Override
    public void onMarkersAndClustersFetchedSuccessfully(MarkersAndClustersResponse argument) {
        checkViewAttached();
        if (argument != null) {
            Log.i(TAG, "onMarkersAndClustersFetchedSuccessfully: " + argument.getMapVenues().size());
            List<Venues> list = argument.getMapVenues();
            getView().setUpMarkersAndClusters(list);
            lastMarkersAndClustersResponce = argument;

        }
    }

    /**
     * customMapItem is handed back with the venue so the view can attach the details to the map
     * item that requested them.
     */
    @Override
    public void onMarkerDetailsFetchedSuccess
            (MapLocationDetailsAndOffersResponse venue, CustomMapItem customMapItem) {
        checkViewAttached();
        getView().setUpMapDetailsLocation(venue, customMapItem);
    }



    @Override
    public void onError(int errorMessageId) {
        checkViewAttached();
        getView().showErrorMessage(errorMessageId);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        Is.empty(errorMessage);
    }


    /**
     * locationFilter must not be null, since its categories and flags are read without a check. A
     * null latLng leaves out the NEARBY distance field. Fields go in the order distance,
     * categories, limited-time, new, favourites, then the year range. No paging is added, only the
     * search filter and an empty sort list.
     */
    private JsonObject constructCompoundFilterJson
            (LatLng latLng,  String globalSearchText, LocationFilter locationFilter,
             boolean skipDistanceSorting, boolean isFavoritesOnly) {
        List<Field> fields = new ArrayList<>();
        if (latLng != null) {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            fields.add(new Field("distance", FieldOperation.NEARBY, latitude, longitude));
        }

        // Add category field
        if ((locationFilter.getSelectedCategory() != null && !locationFilter.getSelectedCategory().isEmpty())) {
            // Each selected CategoryItem's text is one value of the IN match; a null or empty
            // selection adds nothing.
            List<String> categoryList = new ArrayList<>();
            for (CategoryItem category : locationFilter.getSelectedCategory()) {
                categoryList.add(category.getText());
            }
            fields.add(new Field("category", categoryList, FieldOperation.IN));
        }

        if (locationFilter.isLimitedTime()) {
            // Add offerLimited field
            fields.add(new Field("offerLimited", true, FieldOperation.EQUAL));
        }

        if (locationFilter.isNewOffers()) {
            // Add offerNew field
            fields.add(new Field("offerNew", true, FieldOperation.EQUAL));
        }

        if (isFavoritesOnly) {
            // Add favorites field
            fields.add(new Field("favorites", isFavoritesOnly, FieldOperation.EQUAL));
        }


        // Same year rule as LocationsPresenterImpl: the 8000 default, also read when nothing is
        // stored, adds no field. A stored 2020 gives 2020-01-01 to 2021-01-01, and any other value
        // gives 2021-01-01 to 2022-01-01.
        String keyMerchantYear = "merchant_year";
        int currentYearMarket = 8000;
        long selectedYearMarketId = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(keyMerchantYear, currentYearMarket);

        if (selectedYearMarketId != currentYearMarket) {
            Field field = new Field("productEndDate", new ArrayList<String>(), FieldOperation.BETWEEN_DATES);
            String fromDate = selectedYearMarketId == 2020 ? "2020-01-01 00:00:00" : "2021-01-01 00:00:00";
            field.setFromDate(fromDate);
            String toDate = selectedYearMarketId == 2020 ? "2021-01-01 00:00:00" : "2022-01-01 00:00:00";
            field.setToDate(toDate);
            fields.add(field);
        }


        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setGlobalSearch(globalSearchText);
        searchFilter.setFields(fields);

        // Empty sorting filters
        ArrayList<SortingFilter> sortingFilters = new ArrayList<>();

        // Create filter object which will be converted to JSON
        MapMarkersFilter compoundFilter = new MapMarkersFilter(searchFilter, sortingFilters);

        // Convert to JSON
        GsonBuilder gson = new GsonBuilder();
        gson.serializeNulls();
        JsonObject jsonBody = gson.create().toJsonTree(compoundFilter).getAsJsonObject();

        Log.i(TAG, "JsonBody" + jsonBody.toString());
        return jsonBody;
    }
}
