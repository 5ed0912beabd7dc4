/*
 * Turns a location search into the JSON body for a paged location query, and reports errors to the
 * attached LocationsView. constructCompoundFilterJson gathers one Field per active condition:
 * categories, limited-time and new offers, favourites, a stored year range, markets and nearby
 * distance. It wraps them in a SearchFilter with the free-text search, adds a PagingFilter and an
 * empty sort list, and serialises the CompoundFilter with Gson. Market, customer and location data
 * come from the AxxessApplication singleton and the year from default shared preferences, so the
 * body reflects whatever those hold at call time.
 */
package com.belribex.member.presenter;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CategoryItem;
import com.belribex.member.model.CompoundFilter;
import com.belribex.member.model.Field;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.LocationFilter;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.Market;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.SearchFilter;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.view.LocationsView;

import java.util.ArrayList;
import java.util.List;

public class LocationsPresenterImpl extends BasePresenterImpl<LocationsView> implements LocationsPresenter {
    private Activity mContext;
    private static final int ITEMS_PER_PAGE = 20;
    private int lastSelectedLocationPosition = -1;
    private long lastSelectedOfferId = -1;
    private LocationsResponse lastLocationResponse;
    private static final String TAG = LocationsPresenterImpl.class.getSimpleName();
    private boolean isLoadingLocations, isNewSearch;


    public LocationsPresenterImpl(Activity context) {
        super(context);
        mContext = context;
        isLoadingLocations = false;
    }

    /**
     * Used when the error is an Android string resource id; the progress bar is hidden before the
     * view shows the message.
     */
    @Override
    public void onError(int errorMessageId) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().showErrorMessage(errorMessageId);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        Is.empty(errorMessage);
    }


    /**
     * page and limit are passed to the PagingFilter as given. locationFilter must not be null,
     * since its category and offer flags are read without a check. selectedMarketList is read only
     * when no customer is signed in.
     */
    private JsonObject constructCompoundFilterJson(int page, int limit,
                                                   String searchText, LocationFilter locationFilter, boolean skipDistance,List<Market> selectedMarketList,
                                                   boolean isFavoritesOnly) {
        List<Field> fields = new ArrayList<>();
        // A null or empty category selection adds no category field. Otherwise each CategoryItem's
        // text becomes one value of an IN match, so two selected categories give a two-element
        // list.
        if ((locationFilter.getSelectedCategory() != null && !locationFilter.getSelectedCategory().isEmpty())) {
            // Add category field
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


        // A stored merchant_year equal to the 8000 default, which is also what is read when
        // nothing is stored, adds no date condition. Any other value adds a productEndDate
        // BETWEEN_DATES field. A stored 2020 gives 2020-01-01 00:00:00 to 2021-01-01 00:00:00, and
        // every other value gives 2021-01-01 00:00:00 to 2022-01-01 00:00:00.
        String keyMerchantYear = "merchant_year";
        int currentYearMarket = 8000;
        long selectedYearMarketId = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(keyMerchantYear, currentYearMarket);

        Log.i(TAG, "constructCompoundFilterJson: " + selectedYearMarketId);

        if (selectedYearMarketId != currentYearMarket) {
            Field field = new Field("productEndDate", new ArrayList<String>(), FieldOperation.BETWEEN_DATES);
            String fromDate = selectedYearMarketId == 2020 ? "2020-01-01 00:00:00" : "2021-01-01 00:00:00";
            field.setFromDate(fromDate);
            String toDate = selectedYearMarketId == 2020 ? "2021-01-01 00:00:00" : "2022-01-01 00:00:00";
            field.setToDate(toDate);
            fields.add(field);
        }

        // Add markets key to the JSON filter
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            // Authenticated user with market
            List<String> marketList = new ArrayList<>();
            // Signed-in customers get a markets IN field: upgraded members match every active
            // market name, others only the market in their own customer details. Guests use the
            // names in selectedMarketList, and a guest with a null list gets no markets field at
            // all.
            if (AxxessApplication.getInstance().getMemberStatistics().isUpgradedMember()) {
                // Show all markets
                marketList.clear();

                for (ActiveMarket market : AxxessApplication.getInstance().getActiveMarketList()) {
                    marketList.add(market.getName());
                }
                fields.add(new Field("markets", marketList, FieldOperation.IN));
            } else {
                // Not upgraded, use the customer's own market
                marketList.clear();
                marketList.add(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());
                fields.add(new Field("markets", marketList, FieldOperation.IN));
            }
        } else if (selectedMarketList != null) {
            // User is not authenticated, use the selected markets
            List<String> marketList = new ArrayList<>();
            for (Market marketItem : selectedMarketList) {
                marketList.add(marketItem.getName());
            }
            fields.add(new Field("markets", marketList, FieldOperation.IN));
        }

        // Add distance field if skipDistance is false
        if (!skipDistance) {
            // Unless skipDistance is set, a NEARBY field is built from the application's last
            // known latitude and longitude as they are at this moment.
            double latitude = AxxessApplication.getInstance().getLastKnownLat();
            double longitude = AxxessApplication.getInstance().getLastKnownLng();
            fields.add(new Field("distance", FieldOperation.NEARBY, latitude, longitude));
        }

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setGlobalSearch(searchText);
        searchFilter.setFields(fields);
        PagingFilter pagingFilter = new PagingFilter(page, limit);
        // Empty sorting filters
        ArrayList<SortingFilter> sortingFilters = new ArrayList<>();

        // Create filter object which will be converted to JSON
        CompoundFilter compoundFilter = new CompoundFilter(searchFilter, pagingFilter, sortingFilters);

        // Convert to JSON
        GsonBuilder gson = new GsonBuilder();
        // serializeNulls makes Gson write null members, such as a null searchText, as JSON null
        // instead of leaving them out of the body.
        gson.serializeNulls();
        JsonObject jsonBody = gson.create().toJsonTree(compoundFilter).getAsJsonObject();
        Log.i("JsonLocation", jsonBody.toString());
        return jsonBody;
    }
}
