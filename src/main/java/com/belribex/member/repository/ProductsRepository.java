/*
 * Fetches products by sending a caller-built JSON body with a Bearer token and the device id, then
 * publishes a successful response to one LiveData. A 401 triggers BaseInteractor's token refresh
 * and a retry with the same body object. If the refresh reports expiry, the user is sent to login.
 * Other error codes publish nothing, and network failures go to checkPingConnection with a cloned
 * call.
 */
package com.belribex.member.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ProductsResponse;
import com.belribex.member.model.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsRepository extends BaseInteractor {
    private static final String TAG = ProductsRepository.class.getSimpleName();
    private MutableLiveData<ProductsResponse> productResponceLiveData = new MutableLiveData<>();

    public ProductsRepository(Application application) {
        super(application);
    }

    public MutableLiveData<ProductsResponse> onProductsFetchedSuccessfully() {
        return productResponceLiveData;
    }

    /**
     * body is final so the refresh listener can resend the same JsonObject. Any change a caller
     * makes to that object before the retry is included in the resent request.
     */
    public void fetchProducts(String authToken, final JsonObject body) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if(AxxessApplication.getInstance().getDeviceInfo()!=null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // The token is not checked for emptiness; a null token gives the header value "Bearer
        // null".
        Call<ProductsResponse> call = restClient.fetchProducts("application/json", "Bearer " + authToken, body, deviceId);

        call.enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                if (response.isSuccessful()) {
                    ProductsResponse productsResponse = response.body();
                    productResponceLiveData.setValue(productsResponse);
                } else {
                    // Only a 401 is handled. Other error statuses leave the LiveData unchanged and
                    // report nothing.
                    if (response.code() == 401) {
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                fetchProducts(authToken, body);
                            }

                            @Override
                            public void onRefreshTokenExpired(int responseMessageId) {
                                navigateToLoginScreen();
                            }

                            @Override
                            public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                checkPingConnection(call.clone(), this);
            }
        });
    }
}
