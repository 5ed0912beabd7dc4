/*
 * Backs the location details page. The opening-hours text is delegated to the static formatter on
 * MerchantDetailsActivity, so both screens format hours the same way. launchNavigation builds a
 * Google Maps navigation URI for the location and starts it when the Maps app can handle it. Load
 * errors hide the progress bar and show the message.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.HoursOfOperation;
import com.belribex.member.model.LocationAddress;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.view.LocationDetailsView;
import com.belribex.member.view.activity.MerchantDetailsActivity;

/**
 * Presenter for the location details page: formats the opening hours and starts navigation to the
 * location.
 */
public class LocationDetailsPresenterImpl extends BasePresenterImpl<LocationDetailsView> implements LocationDetailsPresenter {

    private static final String TAG = LocationDetailsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public LocationDetailsPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().showErrorMessage(errorMessage);
    }

    @Override
    public String constructHoursOfOperationStr(HoursOfOperation hoursOfOperation) {
        return MerchantDetailsActivity.constructHoursOfOperationStr(hoursOfOperation);
    }

    /**
     * Coordinates are used when both are set and not zero, as on the merchant screen; otherwise
     * street plus city. A private address, or one with neither, shows an error instead.
     */
    @Override
    public void launchNavigation(LocationDetails locationDetails) {
        checkViewAttached();
        // A null location returns quietly, with no message.
        if (locationDetails == null) {
            return;
        }
        LocationAddress address = locationDetails.getAddress();
        if (address == null || address.isPrivateAddress()) {
            getView().showErrorMessage(R.string.location_private_adress);
            return;
        }
        Double lat = address.getLat();
        Double lng = address.getLng();
        String mapQuery = "";
        if (lat != null && lng != null && lat != 0d && lng != 0d) {
            // Example: lat 52.5 and lng 13.4 give google.navigation:q=52.5,13.4. A location whose
            // latitude or longitude is exactly 0 falls back to the street address.
            mapQuery = "google.navigation:q=" + lat + "," + lng;
        } else if (!Is.empty(address.getStreet()) && !Is.empty(address.getCity())) {
            mapQuery = "google.navigation:q=" + address.getStreet() + ", " + address.getCity();
        }
        if (Is.empty(mapQuery)) {
            getView().showErrorMessage(R.string.location_private_adress);
            return;
        }
        // Spaces become + so the address fits in the URI: "Main St 1" and "Springfield" give
        // google.navigation:q=Main+St+1,+Springfield&mode=d, where mode=d asks for driving
        // directions.
        Uri mapUri = Uri.parse((mapQuery + "&mode=d").replace(" ", "+"));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        // Restricting the intent to the Maps package keeps other navigation apps from handling it;
        // resolveActivity then decides between starting it and showing a snackbar.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(mapIntent);
        } else {
            getView().showSnackbarMessage(R.string.location_details_no_available_navigation_app);
        }
    }
}
