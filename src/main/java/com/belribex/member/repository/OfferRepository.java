/*
 * Loads offer, product, location and award data, posts redeem details and requests a Twism deep
 * link. Each runs as an asynchronous Retrofit call whose result goes to its own LiveData. Server
 * errors from five of these calls are wrapped in AxxessCustomerException and posted to one shared
 * error LiveData, so that channel alone does not show which request failed. 401 handling differs
 * by call: fetchOfferDetails and fetchAwardsDetails refresh the token and retry; postOfferDetails
 * and fetchProductDetails go straight to login; fetchLocationDetails treats 401 like any other
 * error. Network failures are handed to checkPingConnection with a cloned call.
 */
package com.belribex.member.repository;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.http.TwismRestClient;
import com.belribex.member.http.TwismServiceGenerator;
import com.belribex.member.model.AwardResponse;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.model.Offer;
import com.belribex.member.model.Product;
import com.belribex.member.model.RedeemBody;
import com.belribex.member.model.RedeemCodeResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.model.TwismGenerateDeeplinkBody;
import com.belribex.member.model.TwismGenerateDeeplinkResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferRepository extends BaseInteractor {

    private static final String TAG = OfferRepository.class.getSimpleName();
    /**
     * Receives the Offer fetched by id. postMutableLiveData receives the Offer returned by the
     * redeem POST, so the two flows never overwrite each other.
     */
    private MutableLiveData<Offer> offerMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Offer> postMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<AwardResponse> awardMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Product> productMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> twismOfferDeeplinkMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<LocationDetails> locationDetailsMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<RedeemCodeResponse> redeemCodeResponseMutableLiveData = new MutableLiveData<>();
    /**
     * postOfferDetails, fetchOfferDetails, fetchProductDetails, fetchAwardsDetails and
     * fetchLocationDetails all share this error channel. It is filled with postValue, which hands
     * the value to the main thread later, while the success channels use setValue.
     */
    private MutableLiveData<AxxessCustomerException> axxessCustomerExceptionMutableLiveData = new MutableLiveData<>();
    /**
     * Assigned only on the Twism error path, and fetched again from the supplied Context each time
     * that path runs.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public OfferRepository(Application application) {
        super(application);
    }

    /**
     * LiveData keeps its last value, so a newly attached observer immediately receives the most
     * recent error, even if an earlier request caused it.
     */
    public MutableLiveData<AxxessCustomerException> onError() {
        return axxessCustomerExceptionMutableLiveData;
    }

    public MutableLiveData<Offer> onOfferDetailsFetchedSuccessfully() {
        return offerMutableLiveData;
    }

    public MutableLiveData<Offer> onPostOfferDetails() {
        return postMutableLiveData;
    }

    public MutableLiveData<RedeemCodeResponse> onRedeemCodeResponseMutableLiveData() {
        return redeemCodeResponseMutableLiveData;
    }

    /**
     * Unlike the fetch methods, this sends no device id. The size and variantId go in a JSON body
     * instead.
     */
    public void postOfferDetails(String authToken, long size, long variantId) {
        RedeemBody redeemBody = new RedeemBody(size, variantId);

        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String jwtToken = null;

        // When Is.empty reports the token empty, the header value stays null rather than becoming
        // "Bearer ".
        if (!Is.empty(authToken)) {
            jwtToken = "Bearer " + authToken;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls makes Gson write null fields of RedeemBody as explicit JSON nulls instead
        // of leaving them out, so every key reaches the server.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        JsonObject body = gson.toJsonTree(redeemBody).getAsJsonObject();

        Call<Offer> call = restClient.postOfferDetails(jwtToken, body);

        call.enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    Offer fetchedOffer = response.body();
                    postMutableLiveData.setValue(fetchedOffer);
                } else {

                    // Here a 401 skips the token refresh that fetchOfferDetails uses and sends the
                    // user straight to login.
                    if (response.code() == 401) {             //ResponseCode 401
                        navigateToLoginScreen();
                    } else {
                        try {
                            // If reading the error body throws, the exception is only printed and
                            // nothing is posted, so observers are not told about the failure.
                            AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                            axxessCustomerExceptionMutableLiveData.postValue(axxessCustomerException);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                // The original call object is spent, which is why a clone is passed on together
                // with this callback.
                checkPingConnection(call.clone(), this);
            }
        });
    }


    /**
     * offerId is final so the refresh listener can reuse it when fetching again with the new
     * token.
     */
    public void fetchOfferDetails(final long offerId, String authToken) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if(AxxessApplication.getInstance().getDeviceInfo()!=null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        String jwtToken = null;

        if (!Is.empty(authToken)) {
            jwtToken = "Bearer " + authToken;
        }
        // Sends the offer id, the device id (empty if none is known) and a Bearer header that may
        // be null.
        Call<Offer> call = restClient.fetchOfferDetails(jwtToken, offerId, deviceId);
        call.enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                if (response.isSuccessful()) {
                    Offer fetchedOffer = response.body();
                    offerMutableLiveData.setValue(fetchedOffer);
                } else {

                    if (response.code() == 401) {             //ResponseCode 401

                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                fetchOfferDetails(offerId, authToken);         //return offer
                            }

                            @Override
                            public void onRefreshTokenExpired(int responseMessageId) {
                                navigateToLoginScreen();
                            }

                            @Override
                            public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                            }
                        });
                    } else {
                        try {
                            AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                            axxessCustomerExceptionMutableLiveData.postValue(axxessCustomerException);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }

    public MutableLiveData<Product> onProductDetailsFetchedSuccessfully() {
        return productMutableLiveData;
    }

    public MutableLiveData<String> onTwismOfferDeeplinkFetchedSuccessfully() {
        return twismOfferDeeplinkMutableLiveData;
    }

    /**
     * Callers must pass at least one Context, because the error branch reads context[0] and uses
     * only that element. No auth token is sent; the request goes to the Twism client built by
     * TwismServiceGenerator.
     */
    public void fetchTwismOfferDeeplink(long offerID, String sourceUrl, long locationID, Context... context) {

        TwismGenerateDeeplinkBody twismGenerateDeeplinkBody = new TwismGenerateDeeplinkBody(
                locationID,
                sourceUrl
        );

        TwismRestClient restClient = TwismServiceGenerator.createService(TwismRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        // The body holds the location id and source URL. serializeNulls keeps null fields as
        // explicit JSON nulls instead of dropping them.
        JsonObject body = gson.toJsonTree(twismGenerateDeeplinkBody).getAsJsonObject();

        Call<TwismGenerateDeeplinkResponse> call = restClient.fetchTwismOfferDeeplink(offerID, body, deviceId);

        call.enqueue(new Callback<TwismGenerateDeeplinkResponse>() {
            @Override
            public void onResponse(Call<TwismGenerateDeeplinkResponse> call, Response<TwismGenerateDeeplinkResponse> response) {
                // This log runs before the success check, so error responses log a null body.
                Log.d("twism", "onResponse " + response.body());

                // The link stays null unless the response succeeds, so a null value tells
                // observers the link request failed.
                String twismDeeplink = null;

                if (response.isSuccessful()) {
                    TwismGenerateDeeplinkResponse generateDeeplinkResponse = response.body();
                    twismDeeplink = generateDeeplinkResponse.getDeeplinkURL();
                } else {
                    try {
                        AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                        // The analytics event is logged only on API 23 and above. On older
                        // versions, an error response yields just the null link.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context[0]);
                            Bundle bundle = new Bundle();
                            bundle.putString("campaign", "twism-migration");
                            bundle.putString("error_message", axxessCustomerException.getMessage());
                            mFirebaseAnalytics.logEvent("twism_generate_link_request_error", bundle);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // One value is published per response, whether it succeeded or not. Twism errors
                // are never sent to the shared error LiveData.
                twismOfferDeeplinkMutableLiveData.setValue(twismDeeplink);
            }

            @Override
            public void onFailure(Call<TwismGenerateDeeplinkResponse> call, Throwable t) {
                Log.d("twism", "onFailure " + t.getMessage());
                // After logging, this uses the same connectivity hand-off as the other methods.
                // The deep link LiveData is not updated on network failure.
                checkPingConnection(call.clone(), this);
            }
        });
    }

    /**
     * No token is sent with this request, yet a 401 still routes to the login screen instead of
     * trying a refresh.
     */
    public void fetchProductDetails(long productID) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // Only the product id and device id are sent.
        Call<Product> call = restClient.fetchProductDetails(productID, deviceId);

        call.enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                if (response.isSuccessful()) {

                    Product fetchedProduct = response.body();
                    productMutableLiveData.setValue(fetchedProduct);

                } else {

                    if (response.code() == 401) {             //ResponseCode 401

                        navigateToLoginScreen();


                    } else {
                        try {
                            AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                            axxessCustomerExceptionMutableLiveData.postValue(axxessCustomerException);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }

    public MutableLiveData<AwardResponse> onAwardSuccessfully() {
        return awardMutableLiveData;
    }

    /**
     * locationId is effectively final, which lets the refresh listener capture it for the retry.
     */
    public void fetchAwardsDetails(String authToken, long locationId) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        String jwtToken = null;

        if (!Is.empty(authToken)) {
            jwtToken = "Bearer " + authToken;
        }

        Call<AwardResponse> call = restClient.getRemainingAwards(jwtToken, locationId, deviceId);
        call.enqueue(new Callback<AwardResponse>() {
            @Override
            public void onResponse(Call<AwardResponse> call, Response<AwardResponse> response) {
                // Logs every status code, successful ones included.
                Log.i(TAG, "onResponse: " + response.code());
                if (response.isSuccessful()) {

                    AwardResponse fetchedAward = response.body();
                    awardMutableLiveData.setValue(fetchedAward);

                } else {
                    if (response.code() == 204) {
                        // no content: nothing to publish
                    } else if (response.code() == 401) {             //ResponseCode 401

                        // Unlike the other refreshing methods, this one ignores both expiry and
                        // failure. An expired session leaves the award LiveData unchanged and does
                        // not redirect to login.
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                fetchAwardsDetails(authToken, locationId);         //return award
                            }

                            @Override
                            public void onRefreshTokenExpired(int responseMessageId) {
                            }

                            @Override
                            public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {
                            }
                        });
                    } else {
                        try {
                            AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                            axxessCustomerExceptionMutableLiveData.postValue(axxessCustomerException);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AwardResponse> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }

    public MutableLiveData<LocationDetails> onLocationDetailsFetchedSuccessfully() {
        return locationDetailsMutableLiveData;
    }

    /**
     * No auth token is sent and no status gets special handling: every unsuccessful response, 401
     * included, goes to the shared error LiveData.
     */
    public void fetchLocationDetails(long locationID) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // Only the location id and device id are sent.
        Call<LocationDetails> call = restClient.fetchLocationDetails(locationID, deviceId);

        call.enqueue(new Callback<LocationDetails>() {
            @Override
            public void onResponse(Call<LocationDetails> call, Response<LocationDetails> response) {
                if (response.isSuccessful()) {

                    LocationDetails locationDetails = response.body();

                    locationDetailsMutableLiveData.setValue(locationDetails);

                } else {

                    try {
                        // The raw error body string is passed to AxxessCustomerException
                        // unchanged. If reading it throws, nothing is posted.
                        AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                        axxessCustomerExceptionMutableLiveData.postValue(axxessCustomerException);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<LocationDetails> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }
}
