/*
 * Loads map markers and clusters for a JSON query and, for a chosen location, that location's
 * details and offers, and reports each result to the MarkersAndClustersPresenter. Both requests
 * are asynchronous Retrofit calls sent with an "application/json" content type and the device id.
 * The marker and cluster fetch works with or without a token; with one, a 401 triggers the
 * inherited refreshAuthToken and a rerun with the same query. The details fetch sends no token and
 * goes straight to the login screen on a 401. The two methods also handle transport failures
 * differently.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MarkersAndClustersResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.MarkersAndClustersPresenter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkersAndClustersInteractorImpl extends BaseInteractor implements MarkersAndClustersInteractor {

    private static final String TAG = MarkersAndClustersInteractorImpl.class.getSimpleName();
    /**
     * Target of every callback; its Context is also given to BaseInteractor.
     */
    private MarkersAndClustersPresenter _presenter;

    public MarkersAndClustersInteractorImpl(MarkersAndClustersPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null)
            throw new NullPointerException("presenter can not be NULL");
        this._presenter = presenter;
    }

    @Override
    public void fetchMarkersAndClusters(final String accessToken, final JsonObject query) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // A non-empty token selects the overload that takes "Bearer " plus the token; an empty
        // token uses the overload without an authorization value.
        Call<MarkersAndClustersResponse> call = !Is.empty(accessToken) ?
                service.fetchMarkersAndClusters("application/json", "Bearer " + accessToken, query, deviceId) :
                service.fetchMarkersAndClusters("application/json", query, deviceId);

        call.enqueue(new Callback<MarkersAndClustersResponse>() {
            @Override
            public void onResponse(Call<MarkersAndClustersResponse> call, Response<MarkersAndClustersResponse> response) {
                if (response.isSuccessful()) {
                    MarkersAndClustersResponse markersAndClustersResponse = response.body();
                    _presenter.onMarkersAndClustersFetchedSuccessfully(markersAndClustersResponse);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String accessToken) {
                            // The query is captured as final, so the retry resends it unchanged
                            // with the refreshed token.
                            fetchMarkersAndClusters(accessToken, query);
                        }

                        @Override
                        public void onRefreshTokenExpired(int errorCode) {
                            _presenter.navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                        }
                    });
                } else {
                    try {
                        AxxessCustomerException EL = new AxxessCustomerException(response
                                .errorBody().string());
                        _presenter.onError(EL.getMessage());
                    } catch (IOException e) {
                        // A failure to read the error body is reported with the exception's
                        // message, unlike in fetchMarkerDetails.
                        _presenter.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MarkersAndClustersResponse> call, Throwable t) {
                // Only the throwable's message is passed on, with no cloned call or connection
                // status, so the presenter is given nothing to repeat this request with.
                _presenter.onError(t.getMessage());
            }
        });
    }

    /**
     * The first parameter is sent as the location id; customMapItem is passed back unchanged with
     * the result, which pairs the response with the map item that was requested.
     */
    @Override
    public void fetchMarkerDetails(long locationId, final CustomMapItem customMapItem, JsonObject query) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<MapLocationDetailsAndOffersResponse>  call = service.fetchMapLocationDetailsAndOffers(
                locationId,
                "application/json",
                query,
                deviceId
        );
        call.enqueue(new Callback<MapLocationDetailsAndOffersResponse>() {
            @Override
            public void onResponse(Call<MapLocationDetailsAndOffersResponse> call, Response<MapLocationDetailsAndOffersResponse> response) {
                if (response.isSuccessful()) {
                    MapLocationDetailsAndOffersResponse MapLocationDetailsAndOffersResponse = response.body();
                    _presenter.onMarkerDetailsFetchedSuccess(MapLocationDetailsAndOffersResponse, customMapItem);
                } else {

                    try {
                        // The 401 check comes before the error body is read, and the return skips
                        // the AxxessCustomerException parsing.
                        if (response.code() == 401) {
                            _presenter.navigateToLoginScreen();
                            return;
                        }
                        AxxessCustomerException EL = new AxxessCustomerException(response
                                .errorBody().string());
                        _presenter.onError(EL.getMessage());
                    } catch (IOException e) {
                        // A failed read of the error body only prints the stack trace.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MapLocationDetailsAndOffersResponse> call, Throwable t) {
                // A clone is passed because an executed Call cannot be enqueued again; it goes
                // with the inherited checkConnection result.
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }
}
