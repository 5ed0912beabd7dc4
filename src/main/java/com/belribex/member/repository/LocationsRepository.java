/*
 * Loads location lists, featured locations and offer details, and toggles favorites, through the
 * REST client. Each result goes into its own LiveData, which callers get from the matching
 * accessor before starting a request. Every request reads the device id from the application,
 * empty when there is no device info, and sends a given token as "Bearer <token>". Offer and
 * favorite calls react to a 401 by asking the base class to refresh the token and then re-running
 * with the new one, or by going to the login screen when the refresh has expired. Transport
 * failures hand a cloned call to the base class's checkPingConnection.
 */
package com.belribex.member.repository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Favorite;
import com.belribex.member.model.LocationsResponse;
import com.belribex.member.model.Offer;
import com.belribex.member.model.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationsRepository extends BaseInteractor {
    private static final String TAG = LocationsRepository.class.getSimpleName();
    /**
     * Written only by fetchLocations; featured results go to the next field, so the two lists
     * never overwrite each other.
     */
    private MutableLiveData<LocationsResponse> locationsResponseMutableLiveData;
    private MutableLiveData<LocationsResponse> locationsFeaturedResponseMutableLiveData;
    private MutableLiveData<Offer> offerMutableLiveData;
    private MutableLiveData<Favorite> favoriteMutableLiveData;
    private Context mContext;

    public LocationsRepository(Application application) {
        super(application);
        this.locationsResponseMutableLiveData = new MutableLiveData<>();
        this.locationsFeaturedResponseMutableLiveData = new MutableLiveData<>();
        this.offerMutableLiveData = new MutableLiveData<>();
        this.favoriteMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Returns the mutable holder itself, so observers attached here see every later successful
     * fetchLocations result.
     */
    public MutableLiveData<LocationsResponse> onLocationFetchedSuccessfully() {
        return locationsResponseMutableLiveData;
    }

    public MutableLiveData<LocationsResponse> onFeaturedLocationFetchedSuccessfully() {
        return locationsFeaturedResponseMutableLiveData;
    }

    public MutableLiveData<Offer> onOfferDetailsFetchedSuccessfully() {
        return offerMutableLiveData;
    }

    public MutableLiveData<Favorite> favoriteOnOffSuccessfull() {
        return favoriteMutableLiveData;
    }

    public void fetchLocations(String accessToken, JsonObject jsonObject) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);

        // Stays empty when the application has no device info yet, so the request still goes out
        // with an empty device id.
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<LocationsResponse> locationsResponseCall = null;
        // Chooses between two client overloads: with a token, "abc" becomes "Bearer abc" and the
        // authenticated variant is used; with an empty token the anonymous variant is called with
        // no authorization argument.
        if (!Is.empty(accessToken)) {
            accessToken = "Bearer " + accessToken;
            locationsResponseCall = axxessRestClient.fetchLocations("application/json",
                    accessToken, jsonObject, deviceId);
        } else {
            locationsResponseCall = axxessRestClient.fetchLocations("application/json",
                    jsonObject, deviceId);
        }

        locationsResponseCall.enqueue(new Callback<LocationsResponse>() {
            @Override
            public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {
                // Only successful replies are published; an error status leaves the previous value
                // in place, and this path does no token refresh.
                if (response.isSuccessful()) {
                    LocationsResponse locationsResponse = response.body();
                    locationsResponseMutableLiveData.setValue(locationsResponse);
                }
            }

            @Override
            public void onFailure(Call<LocationsResponse> call, Throwable t) {
                // A Retrofit call can run only once, so a clone is passed to let the request be
                // sent again, together with this same callback.
                checkPingConnection(call.clone(),this);
            }
        });
    }

    public void fetchOfferDetails(long offerId, String accessToken) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // Unlike the location calls, one client method serves both cases, so an empty token is
        // turned into null instead of choosing another overload.
        if (!Is.empty(accessToken)) {
            accessToken = "Bearer " + accessToken;
        } else {
            accessToken = null;
        }
        Call<Offer> offerCall = axxessRestClient.fetchOfferDetails(accessToken, offerId, deviceId);
        offerCall.enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    Offer offer = response.body();
                    offerMutableLiveData.setValue(offer);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String token) {
                            fetchOfferDetails(offerId, token);
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                        }

                        @Override
                        public void onRefreshTokenExpired(int responseCode) {
                            navigateToLoginScreen();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                checkPingConnection(call.clone(),this);
            }
        });

    }

    /**
     * Toggles the favorite state of a location on the server; selectedPosition is not sent and is
     * only carried into the retry after a token refresh.
     */
    public void setFavoriteOnOff(long locationId, String accessToken, int selectedPosition) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        if (!Is.empty(accessToken)) {
            accessToken = "Bearer " + accessToken;
        } else {
            accessToken = null;
        }

        Call<Favorite> favoriteCall = axxessRestClient.setFavoriteToggle(locationId, accessToken, deviceId);
        favoriteCall.enqueue(new Callback<Favorite>() {
            @Override
            public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                // The Favorite returned by the server is published as it is, so observers learn
                // the resulting state from the body rather than from a local toggle.
                if (response.isSuccessful()) {
                    Favorite favorite = response.body();
                    favoriteMutableLiveData.setValue(favorite);
                } else if (response.code() == 401) {
                    // Same refresh-and-retry flow as fetchOfferDetails, re-issuing the toggle with
                    // the same location and position.
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String token) {
                            setFavoriteOnOff(locationId, token, selectedPosition);
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                        }

                        @Override
                        public void onRefreshTokenExpired(int responseCode) {
                            navigateToLoginScreen();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Favorite> call, Throwable throwable) {
                checkPingConnection(call.clone(),this);
            }
        });
    }

    /**
     * Publishes the featured locations for the given filter body; with a null body no request is
     * made and null is published at once, so observers must handle a null value.
     */
    public void fetchFeaturedLocations(String accessToken, JsonObject jsonObject) {
        if (jsonObject != null) {
            AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);

            String deviceId = "";
            if (AxxessApplication.getInstance().getDeviceInfo() != null) {
                deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
            }

            Call<LocationsResponse> locationsResponseCall = null;
            // Same overload choice as fetchLocations: the authenticated variant with a "Bearer "
            // token, the anonymous variant otherwise.
            if (!Is.empty(accessToken)) {
                accessToken = "Bearer " + accessToken;
                locationsResponseCall = axxessRestClient.fetchFeaturedLocations("application/json",
                        accessToken, jsonObject, deviceId);
            } else {
                locationsResponseCall = axxessRestClient.fetchFeaturedLocations("application/json",
                        jsonObject, deviceId);
            }

            locationsResponseCall.enqueue(new Callback<LocationsResponse>() {
                @Override
                public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {
                    if (response.isSuccessful()) {
                        LocationsResponse locationsResponse = response.body();
                        locationsFeaturedResponseMutableLiveData.setValue(locationsResponse);
                    }
                }

                @Override
                public void onFailure(Call<LocationsResponse> call, Throwable t) {
                    checkPingConnection(call.clone(),this);
                }
            });
        } else {
            locationsFeaturedResponseMutableLiveData.setValue(null);
        }

    }
}
