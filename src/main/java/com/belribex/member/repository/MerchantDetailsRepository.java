/*
 * Loads a merchant's details and the offers at one of its locations, publishing each through its
 * own LiveData returned by the accessors. Detail errors are still published: the server's JSON
 * error body, or failing that the HTTP status, is copied into a MerchantDetails object with
 * message and code set, so one observer sees both outcomes. Offer requests are authenticated when
 * the application holds a current customer, and they retry after a token refresh on a 401.
 * Transport failures on both paths hand a cloned call to the base class's checkPingConnection.
 */
package com.belribex.member.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.LocationOffers;
import com.belribex.member.model.MerchantDetails;
import com.belribex.member.model.RefreshTokenResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantDetailsRepository extends BaseInteractor {
    private static final String TAG = MerchantDetailsRepository.class.getSimpleName();

    private MutableLiveData<MerchantDetails> merchantDetailsMutableLiveData;
    private MutableLiveData<LocationOffers> locationOffersMutableLiveData;

    public MerchantDetailsRepository(Application application) {
        super(application);

        this.merchantDetailsMutableLiveData = new MutableLiveData<>();
        this.locationOffersMutableLiveData = new MutableLiveData<>();
    }

    public LiveData<MerchantDetails> onDetailsFetchedSuccessfully() {
        return merchantDetailsMutableLiveData;
    }

    /**
     * Requests details for one merchant id along with the device id, which is empty when the
     * application has no device info.
     */
    public void fetchMerchantDetails(long merchantId) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<MerchantDetails> merchantDetailsCall = axxessRestClient.fetchMerchantDetais(merchantId, deviceId);
        merchantDetailsCall.enqueue(new Callback<MerchantDetails>() {
            @Override
            public void onResponse(Call<MerchantDetails> call, Response<MerchantDetails> response) {
                if (response.isSuccessful()) {
                    MerchantDetails merchantDetails = response.body();
                    merchantDetailsMutableLiveData.setValue(merchantDetails);
                } else {
                    //handle error response
                    String error = null;
                    try {
                        if (response.errorBody() != null) {
                            error = response.errorBody().string();
                        }
                        // Expects a body such as {"message":"Not found","code":"404"}, which
                        // yields message "Not found" and code 404. getString also accepts a
                        // numeric code and returns its text, which Integer.valueOf then parses.
                        JSONObject responseObj = new JSONObject(error);
                        String message = responseObj.getString("message");
                        String code = responseObj.getString("code");
                        MerchantDetails details = new MerchantDetails();
                        details.message = message;
                        details.code = Integer.valueOf(code);
                        merchantDetailsMutableLiveData.setValue(details);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        MerchantDetails details = new MerchantDetails();
                        details.message = response.message();
                        details.code = response.code();
                        merchantDetailsMutableLiveData.setValue(details);
                    }
                }
            }

            @Override
            public void onFailure(Call<MerchantDetails> call, Throwable t) {
                checkPingConnection(call.clone(),this);
            }
        });
    }

    public LiveData<LocationOffers> onLocationOffersFetchedSuccessfully() {
        return locationOffersMutableLiveData;
    }

    /**
     * Both parameters are captured by the refresh listener below so the retry can reuse them.
     */
    public void fetchMerchantOffers(final long locationId, final JsonObject jsonObject) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<LocationOffers> locationOffersCall;
        // The token is read from the application's current customer at call time rather than
        // passed in, giving "Bearer abc" for token "abc"; with no current customer the anonymous
        // overload is used.
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            locationOffersCall = axxessRestClient.fetchLocationOffers(locationId, "application/json", "Bearer " + AxxessApplication.getInstance().getCurrentCustomer().getAccessToken(), jsonObject, deviceId);
        } else {
            locationOffersCall = axxessRestClient.fetchLocationOffers(locationId, "application/json", jsonObject, deviceId);
        }

        locationOffersCall.enqueue(new Callback<LocationOffers>() {
            @Override
            public void onResponse(Call<LocationOffers> call, Response<LocationOffers> response) {
                if (response.isSuccessful()) {
                    LocationOffers locationOffers = response.body();
                    locationOffersMutableLiveData.setValue(locationOffers);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String token) {
                            fetchMerchantOffers(locationId, jsonObject);
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {
                            navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenExpired(int responseCode) {
                            navigateToLoginScreen();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<LocationOffers> call, Throwable t) {
                // A clone is needed because a Retrofit call can run only once.
                checkPingConnection(call.clone(),this);
            }
        });
    }
}
