/*
 * Fetches one page of offers for a favourite location and passes the parsed response to the
 * LocationOffersPresenter. The request carries no access token, only the location id, page number,
 * page size and device id. The class does not extend BaseInteractor. On a 401 it therefore goes
 * straight to the login screen instead of refreshing a token, and for a transport failure it
 * builds a temporary BaseInteractor just to call checkConnection.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.LocationOffersResponse;
import com.belribex.member.presenter.LocationOffersPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationOffersInteractorImpl implements LocationOffersInteractor {

    private static final String TAG = LocationOffersInteractorImpl.class.getSimpleName();
    private LocationOffersPresenter _presenter;

    public LocationOffersInteractorImpl(LocationOffersPresenter presenter) {
        // A null presenter is rejected before the field is set, so the callbacks can use
        // _presenter directly.
        if (presenter == null)
            throw new NullPointerException("presenter can not be NULL");
        this._presenter = presenter;
    }

    @Override
    public void fetchOffers(long favoriteLocationId, int pageNumber, int pageSize) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // The page values are passed on unchanged; no range check is made here.
        Call<LocationOffersResponse> call = service.fetchOffers(favoriteLocationId, pageNumber, pageSize, deviceId);
        call.enqueue(new Callback<LocationOffersResponse>() {
            @Override
            public void onResponse(Call<LocationOffersResponse> call, Response<LocationOffersResponse> response) {
                if (response.isSuccessful()) {
                    LocationOffersResponse locationOffersResponse = response.body();
                    _presenter.onOffersFetchedSuccessfully(locationOffersResponse);
                } else if (response.code() == 401) {
                    _presenter.navigateToLoginScreen();
                }
            }

            @Override
            public void onFailure(Call<LocationOffersResponse> call, Throwable t) {
                // The clone is needed because an executed Call cannot be enqueued again; the
                // temporary BaseInteractor is built from the presenter's Context.
                _presenter.onError(call.clone(), this, new BaseInteractor(_presenter.getContext()).checkConnection());
            }
        });

    }
}
