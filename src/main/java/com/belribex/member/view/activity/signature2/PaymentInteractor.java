/*
 * Sends order requests to the backend through Retrofit and passes the results back through
 * listeners. getOrders fetches the current customer's purchases and reports them to a
 * GetOrdersListener supplied with each call. createOrder posts an order body and reports to the
 * PaymentListener given at construction. Both calls are asynchronous: enqueue returns at once, and
 * the outcome arrives later in a Callback. On an HTTP 401 from the order call, the token is
 * refreshed and createOrder calls itself again with the new token and the same body, purchase and
 * version.
 */
package com.belribex.member.view.activity.signature2;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.OrderResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.view.activity.signature2.domain.GetPurchasesResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentInteractor extends BaseInteractor {
    /**
     * Receives every createOrder outcome; it is set once, in the constructor.
     */
    PaymentListener paymentListener;

    public PaymentInteractor(Context context, PaymentListener paymentListener) {
        super(context);
        this.paymentListener = paymentListener;
    }

    public void getOrders(final GetOrdersListener getOrdersListener) {
        AxxessRestClient apiService = ServiceGenerator.createService(AxxessRestClient.class);
        // The token is read from the current customer when the call is made, so a customer must be
        // signed in before this runs.
        String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        Call<GetPurchasesResponseBody> call = apiService.getOrders("application/json", "Bearer "+accessToken);
        call.enqueue(new Callback<GetPurchasesResponseBody>() {

            @Override
            public void onResponse(Call<GetPurchasesResponseBody> call, Response<GetPurchasesResponseBody> response) {

                // onSuccess runs for any HTTP status, because isSuccessful is not checked; for a
                // non-2xx response, Retrofit's body() is null.
                GetPurchasesResponseBody getPurchasesResponseBody = response.body();
                getOrdersListener.onSuccess(getPurchasesResponseBody);
            }

            @Override
            public void onFailure(Call<GetPurchasesResponseBody> call, Throwable t) {
                // Only network or conversion failures arrive here, and the listener receives just
                // the throwable's message.
                getOrdersListener.onError(t.getMessage());
            }
        });
    }

    public void createOrder(final String iAccessToken, final JsonObject body, final Purchase purchase, final int version) {
        final AxxessRestClient apiService = ServiceGenerator.createService(AxxessRestClient.class);

        // Stays empty when the application has no device info, and the empty string is still sent
        // with the request.
        String deviceId = "";
        if(AxxessApplication.getInstance().getDeviceInfo() != null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        Call<OrderResponse> orderResponseCall = null;
        // version picks the endpoint: 1 uses createOrder and any other value uses createOrder2;
        // the presenter in this package passes 2.
        if (version==1) {
            orderResponseCall = apiService.createOrder("application/json", "Bearer " + iAccessToken, body, deviceId);
        } else {
            orderResponseCall = apiService.createOrder2("application/json", "Bearer " + iAccessToken, body, deviceId);
        }
         orderResponseCall.enqueue(new Callback<OrderResponse>() {

            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                if (response.isSuccessful()) {
                    OrderResponse body = response.body();

                    // Attach the purchase so it can be acknowledged afterwards
                    if (purchase != null)
                        body.setPurchase(purchase);

                    paymentListener.onOrderCreatedSuccessfully(body);
                } else {
                    // refresh the token on 401 and retry the order, then report the error body
                    try {
                        // The refresh starts asynchronously and execution falls through, so the
                        // error body below is still read and reported before any retry finishes.
                        if (response.code() == 401) {
                            // After a refresh the order is resent with the new token on the
                            // same path.
                            refreshAuthToken(new OnRefreshTokenListener() {
                                @Override
                                public void onRefreshTokenSuccess(String iNewToken) {
                                    // The retry reuses the same body, purchase and version;
                                    // another 401 would start another refresh in the same way.
                                    createOrder(iNewToken, body, purchase, version);

                                }

                                @Override
                                public void onRefreshTokenExpired(int responseCode) {
                                    // When the refresh token has also expired, the user is sent to
                                    // the login screen instead of getting a retry.
                                    paymentListener.navigateToLoginScreen();

                                }

                                @Override
                                public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                                }
                            });
                        }
                        // The raw error body text becomes the exception message; reading it can
                        // throw IOException, which is only printed, and then the listener is told
                        // nothing.
                        AxxessCustomerException ex = new AxxessCustomerException(response.errorBody().string());
                        paymentListener.onError(ex.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {

                // The cloned call and this callback go to the listener so it can enqueue the same
                // request again; checkConnection() supplies the third argument.
                paymentListener.onError(call.clone(), this, checkConnection());

            }
        });


    }


    /**
     * Listener passed to each getOrders call: onSuccess gets the parsed body and onError gets a
     * failure message.
     */
    public interface GetOrdersListener {
        public void onSuccess(GetPurchasesResponseBody getPurchasesResponseBody);
        public void onError(String msgError);
    }

}
