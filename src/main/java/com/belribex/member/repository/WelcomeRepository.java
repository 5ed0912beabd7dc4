/*
 * Fetches member statistics, location-filtered background data and a deeplink status over
 * Retrofit, and publishes each result through its own MutableLiveData, which callers get from the
 * matching getter and observe. The two authenticated fetches send a Bearer token. On HTTP 401 they
 * ask the inherited refreshAuthToken for a new token and rerun themselves with it, or go to the
 * login screen when the refresh token has expired. Transport failures hand a clone of the call to
 * the inherited checkPingConnection. The status fetch needs no token and publishes a value on
 * every path, defaulting to "active" when anything goes wrong.
 */
package com.belribex.member.repository;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.http.TwismRestClient;
import com.belribex.member.http.TwismServiceGenerator;
import com.belribex.member.model.BackgroundBody;
import com.belribex.member.model.BackgroundResponse;
import com.belribex.member.model.FieldBackgroundBody;
import com.belribex.member.model.FieldOperation;
import com.belribex.member.model.Filter;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.PagingFilter;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.model.SortingDirection;
import com.belribex.member.model.SortingFilter;
import com.belribex.member.model.TwismGetDeeplinkGeneralStatusResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeRepository extends BaseInteractor {

    private static final String TAG = WelcomeRepository.class.getSimpleName();
    /**
     * Receives the body of each successful statistics response; error codes other than 401 publish
     * nothing, so observers keep the previous value.
     */
    private MutableLiveData<MemberStatistics> memberStatisticsMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<BackgroundResponse> backgroundIPMutableLiveData = new MutableLiveData<>();
    /**
     * Holds either "active" or "inactive"; fetchTwismDeeplinkGeneralStatus decides which outcome
     * yields which.
     */
    private MutableLiveData<String> twismDeeplinkGeneralStatus = new MutableLiveData<>();


    public WelcomeRepository(Application application) {
        super(application);
    }

    public MutableLiveData<MemberStatistics> onStatisticsFetchedSuccessfully() {
        return memberStatisticsMutableLiveData;
    }

    public MutableLiveData<BackgroundResponse> onBackgroundFetchedSucessfully() {
        return backgroundIPMutableLiveData;
    }

    public MutableLiveData<String> onTwismDeeplinkGeneralStatusFetchedSuccessfully() {
        return twismDeeplinkGeneralStatus;
    }


    public void fetchStatistics(String authToken) {
        final AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // When the application has no device info yet, an empty string is sent as the device id.
        String deviceToken = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<MemberStatistics> fetchStatistics = client.fetchStatistics("Bearer " + authToken, deviceToken);

        fetchStatistics.enqueue(new Callback<MemberStatistics>() {
            @Override
            public void onResponse(Call<MemberStatistics> call, Response<MemberStatistics> response) {
                if (response.isSuccessful()) {
                    MemberStatistics memberStatistics = response.body();
                    // setValue needs the main thread, and Retrofit on Android delivers enqueue
                    // callbacks there; the body may be null if the server sent none.
                    memberStatisticsMutableLiveData.setValue(memberStatistics);
                } else if (response.code() == 401) {
                    // Each 401 triggers a refresh followed by a complete new request with the
                    // fresh token, rather than a replay of this call.
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String newToken) {
                            fetchStatistics(newToken);
                        }

                        @Override
                        public void onRefreshTokenExpired(int refreshTokenCode) {
                            navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MemberStatistics> call, Throwable t) {
                // A clone is passed because a Retrofit Call that has already run cannot be
                // enqueued again; passing this callback keeps the same success and 401 handling
                // for any rerun.
                checkPingConnection(call.clone(), this);
            }
        });
    }


    public void fetchBackgroundIP(String authToken, final double lat, final double lng) {
        // Each coordinate becomes an equality filter whose value is its decimal string form, e.g.
        // lat 40.5 gives "40.5".
        FieldBackgroundBody[] fieldBackgroundBody = new FieldBackgroundBody[]{
                new FieldBackgroundBody("latitude", String.valueOf(lat), FieldOperation.EQUAL),
                new FieldBackgroundBody("longitude", String.valueOf(lng), FieldOperation.EQUAL)
        };

        PagingFilter pagingFilter = new PagingFilter(1, 50);

        Filter filter = new Filter(fieldBackgroundBody);
        SortingFilter[] sortingFilter = new SortingFilter[] {
                new SortingFilter("name", SortingDirection.ASC)
        };

        BackgroundBody body = new BackgroundBody(pagingFilter, filter, sortingFilter);

        GsonBuilder builder = new GsonBuilder();
        // serializeNulls makes null fields of the body appear as explicit JSON nulls instead of
        // being left out of the request.
        builder.serializeNulls();

        Gson gson = builder.create();
        JsonObject jsonObject = gson.toJsonTree(body).getAsJsonObject();

        final AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        Call<BackgroundResponse> fetchBackgroundIp = client.fetchBackgroundIP("Bearer " + authToken, jsonObject);

        fetchBackgroundIp.enqueue(new Callback<BackgroundResponse>() {
            @Override
            public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
                if (response.isSuccessful()) {
                    BackgroundResponse backgroundResponse = response.body();
                    backgroundIPMutableLiveData.setValue(backgroundResponse);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String newToken) {
                            // lat and lng are final so this listener can capture them and rerun
                            // the same query with the new token.
                            fetchBackgroundIP(newToken, lat, lng);
                        }

                        @Override
                        public void onRefreshTokenExpired(int refreshTokenCode) {
                            navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BackgroundResponse> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }

    /**
     * context is used only to obtain Firebase Analytics for logging the two error cases.
     */
    public void fetchTwismDeeplinkGeneralStatus(long id, Context context) {
        final TwismRestClient client = TwismServiceGenerator.createService(TwismRestClient.class);
        String deviceToken = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<TwismGetDeeplinkGeneralStatusResponse> fetchGeneralStatus = client.fetchTwismDeeplinkGeneralStatus(id, deviceToken);

        fetchGeneralStatus.enqueue(new Callback<TwismGetDeeplinkGeneralStatusResponse>() {
            @Override
            public void onResponse(Call<TwismGetDeeplinkGeneralStatusResponse> call, Response<TwismGetDeeplinkGeneralStatusResponse> response) {
                // Only a successful response whose status is false produces "inactive"; HTTP
                // errors and transport failures both publish "active".
                String status;
                if (response.isSuccessful()) {
                    if (!response.body().getStatus()) {
                        status = "inactive";

                    } else {
                        status = "active";

                    }
                } else {
                    status = "active";

                    String message = "";
                    try {
                        // Reads the raw error body as text and takes the message of an
                        // AxxessCustomerException built from it for the analytics event.
                        message = new AxxessCustomerException(response.errorBody().string()).getMessage();

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

                        Bundle bundle = new Bundle();
                        bundle.putString("campaign", "twism-migration");
                        bundle.putString("error_message", message);

                        mFirebaseAnalytics.logEvent("twism_get_status_request_error", bundle);

                    } catch (IOException e) {
                        // If the error body cannot be read, the analytics event is skipped, but
                        // "active" is still published below.
                        e.printStackTrace();
                    }

                }

                // Sits after both branches, so exactly one value is published per response.
                twismDeeplinkGeneralStatus.setValue(status);
            }

            @Override
            public void onFailure(Call<TwismGetDeeplinkGeneralStatusResponse> call, Throwable t) {

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

                Bundle bundle = new Bundle();
                bundle.putString("campaign", "twism-migration");
                bundle.putString("error_message", t.getMessage());

                // Uses a different event name from the HTTP-error case, so server errors and
                // transport failures can be told apart in analytics.
                mFirebaseAnalytics.logEvent("twism_get_status_request_error_failure", bundle);

                twismDeeplinkGeneralStatus.setValue("active");
            }
        });
    }

}
