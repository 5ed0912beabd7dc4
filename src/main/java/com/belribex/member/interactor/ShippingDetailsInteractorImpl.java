/*
 * Sends a new shipping address to the REST service asynchronously and reports the outcome to the
 * presenter. addNewShippingAddress builds a Retrofit call from a bearer header, the address fields
 * and the device id, then enqueues it. A successful response passes its body to the presenter. A
 * 401 starts the inherited token refresh: on success the method calls itself again with the new
 * token and the same address, and on expiry the presenter navigates to login. Any other error
 * status, and any transport failure, goes to presenter.onError.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Address;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.model.ShippingAddressResponse;
import com.belribex.member.presenter.ShippingDetailsPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingDetailsInteractorImpl extends BaseInteractor implements ShippingDetailsInteractor {
    private static final String TAG = ShippingDetailsInteractorImpl.class.getSimpleName();

    /**
     * Receives every result of the request. It is also the source of the context handed to the
     * base class.
     */
    private ShippingDetailsPresenter presenter;

    /**
     * Constructor with presenter.
     */
    public ShippingDetailsInteractorImpl(ShippingDetailsPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null) {
            throw new NullPointerException("presenter can not be NULL");
        }
        this.presenter = presenter;
    }

    @Override
    public void addNewShippingAddress(String oauthToken, Address address) {
        AxxessRestClient service = ServiceGenerator.createService(AxxessRestClient.class);
        // The token gets the "Bearer " prefix here, so callers pass the raw token. When the
        // application has no device info, an empty string is sent as the device id.
        Call<ShippingAddressResponse> shippingAddressCall = service.addNewShippingAddress("Bearer " + oauthToken,
                address.getCity(), address.getState(), address.getStreet(), address.getZip(), address.getCountry(),
                address.getShippingName(), address.getApartment(),
                AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "");
        shippingAddressCall.enqueue(new Callback<ShippingAddressResponse>() {
            @Override
            public void onResponse(Call<ShippingAddressResponse> call, Response<ShippingAddressResponse> response) {
                if (response.isSuccessful()) {
                    ShippingAddressResponse addAddressResponse = response.body();
                    presenter.onShippingAddressAddedSuccessfully(addAddressResponse);
                } else {
                    // Only status 401 leads to a token refresh; every other unsuccessful code
                    // falls through to onError below.
                    if (response.code() == 401) {
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                // The same address object is sent again with the refreshed token.
                                // This repeats the whole request path, including this 401 check.
                                addNewShippingAddress(authToken, address);
                            }

                            @Override
                            public void onRefreshTokenExpired(int axxessLoginType) {
                                // navigate back to the login screen
                                presenter.navigateToLoginScreen();
                            }

                            @Override
                            public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {}
                        });
                    } else {
                        // Retrofit lets a Call run only once, so a clone is passed. Together with
                        // this callback, the presenter can enqueue the request again.
                        // checkConnection adds the current connectivity state for the error
                        // handling.
                        presenter.onError(call.clone(), this, checkConnection());
                    }
                }

            }

            @Override
            public void onFailure(Call<ShippingAddressResponse> call, Throwable t) {
                // Handle the error
                presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }
}
