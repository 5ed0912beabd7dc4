/*
 * Loads the signed-in customer's details and signs the customer out, each through one asynchronous
 * Retrofit request that carries a "Bearer " token and the device id. Both methods handle responses
 * the same way. Success goes to the HomePresenter; HTTP 401 triggers the inherited
 * refreshAuthToken and a rerun of the same method with the new token; an expired refresh navigates
 * to the login screen. Any other error status takes the same path as a transport failure: the
 * presenter gets a cloned call, the callback and the inherited checkConnection result, and error
 * bodies are not parsed here.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.HomePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeInteractorImpl extends BaseInteractor implements HomeInteractor {

    private static final String TAG = HomeInteractorImpl.class.getSimpleName();
    /**
     * Target of all callbacks, and source of the Context given to BaseInteractor.
     */
    private HomePresenter _presenter;

    public HomeInteractorImpl(HomePresenter presenter) {
        super(presenter.getContext());
        if (presenter == null)
            throw new NullPointerException("presenter can not be null");
        this._presenter = presenter;
    }

    @Override
    public void fetchCustomerDetails(final String accessToken) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        // Left empty when the application has no device info.
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<CustomerDetails> call = service.fetchCustomerDetails("Bearer " + accessToken, deviceId);
        call.enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                if (response.isSuccessful()) {
                    CustomerDetails customerDetails = response.body();
                    _presenter.onCustomerDetailsFetchedSuccessfully(customerDetails);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String accessToken) {
                            // Calls itself with the refreshed token, which builds a new service
                            // and a new call.
                            fetchCustomerDetails(accessToken);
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
                    // Error statuses are not read as AxxessCustomerException here; they take the
                    // onFailure path, with a clone because an executed Call cannot run again.
                    _presenter.onError(call.clone(), this, checkConnection());
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

    @Override
    public void singOut(final String accessToken) {
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // The Void type means a successful response carries no body, so only the status matters.
        Call<Void> call = service.singOut("Bearer " + accessToken, deviceId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    _presenter.onSignOutSuccessful();
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String accessToken) {
                            // Repeats the sign-out with the refreshed token, which starts a fresh
                            // request.
                            singOut(accessToken);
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
                    _presenter.onError(call.clone(), this, checkConnection());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

}
