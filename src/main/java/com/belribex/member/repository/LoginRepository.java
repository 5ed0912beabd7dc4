/*
 * Signs a user in, loads the signed-in customer's details, fetches the active markets and uploads
 * device information, each through the REST client with the application's device id. Results reach
 * callers through three LiveData holders returned by the accessor methods. Sign-in errors are
 * turned into Customer objects that carry a message, so the same observer handles both success and
 * failure. A failed sign-in or details load wipes the app's "com.belribex.member" shared
 * preferences, and a failed details load also returns to the login screen. Other transport
 * failures hand a cloned call to the base class's checkPingConnection.
 */
package com.belribex.member.repository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ActiveMarketsResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository extends BaseInteractor {
    private static final String TAG = LoginRepository.class.getSimpleName();

    private MutableLiveData<Customer> customerMutableLiveData;
    private MutableLiveData<CustomerDetails> customerDetailsMutableLiveData;
    private MutableLiveData<ActiveMarketsResponse> activeMarketsResponseMutableLiveData;
    /**
     * Kept so the asynchronous callbacks can read string resources and the shared preferences
     * file.
     */
    private Application application;

    public LoginRepository(Application application) {
        super(application);
        this.customerMutableLiveData = new MutableLiveData<>();
        this.customerDetailsMutableLiveData = new MutableLiveData<>();
        this.activeMarketsResponseMutableLiveData = new MutableLiveData<>();
        this.application = application;
    }

    public MutableLiveData<Customer> onSignInSuccessful() {
        return customerMutableLiveData;
    }

    public MutableLiveData<CustomerDetails> onCustomerDetailsFetchedSuccessfully() {
        return customerDetailsMutableLiveData;
    }

    public MutableLiveData<ActiveMarketsResponse> onMarketsFetchedSuccessful() { return activeMarketsResponseMutableLiveData; }

    public void signIn(String email, String password) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        // The fixed true and "android" arguments go with every sign-in; the device id falls back
        // to an empty string when there is no device info.
        Call<Customer> customerCall = axxessRestClient.standardSignIn(email, password, true, "android",
                AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "");

        customerCall.enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                if (response.isSuccessful()) {
                    Customer customer = response.body();
                    customerMutableLiveData.setValue(customer);
                } else if (response.code() == 401) {
                    Customer customer = new Customer(application.getString(R.string.login_error_credentials));
                    application.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().apply();
                    customerMutableLiveData.setValue(customer);
                } else {
                    // 400 - MALFORMED REQUEST
                    application.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().apply();
                    // Every other error status clears preferences first. A 400 is then read as a
                    // JSON error body, and the server message is published only when its code is
                    // 281, as in {"code":281,"message":"..."}; a 400 with another code, or a body
                    // that fails to read or parse, publishes nothing.
                    if (response.code() == 400) {
                        try {
                            String response2 = response.errorBody().string();
                            JSONObject object = new JSONObject(response2);
                            if (object.getInt("code") == 281) {
                                String message = object.getString("message");
                                Customer customer = new Customer(message);
                                customerMutableLiveData.setValue(customer);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Statuses other than 400 and 401 are handled like a lost connection: a
                        // fresh clone of the call goes to checkPingConnection, since a Retrofit
                        // call cannot be executed twice.
                        checkPingConnection(call.clone(),this);
                    }

                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable t) {
                checkPingConnection(call.clone(),this);
            }
        });
    }

    /**
     * Loads details for the given token, always prefixed with "Bearer ". Any error status or
     * transport failure clears stored preferences and returns to the login screen, so this path
     * does no token refresh.
     */
    public void fetchCustomerDetails(String accessToken) {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<CustomerDetails> customerDetailsCall = axxessRestClient.fetchCustomerDetails("Bearer " + accessToken, deviceId);
        customerDetailsCall.enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                if (response.isSuccessful()) {
                    CustomerDetails customerDetails = response.body();
                    customerDetailsMutableLiveData.setValue(customerDetails);
                } else {
                    application.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().apply();
                    navigateToLoginScreen();
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
                application.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().apply();
                navigateToLoginScreen();
            }
        });
    }

    public void getAllMarkets() {
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<ActiveMarketsResponse> activeMarketsCall = axxessRestClient.getAllActiveMarkets(deviceId);
        activeMarketsCall.enqueue(new Callback<ActiveMarketsResponse>() {
            @Override
            public void onResponse(Call<ActiveMarketsResponse> call, Response<ActiveMarketsResponse> response) {
                // The markets list is stored on the application before the value is published, so
                // observers that read the application's markets see the new list; a successful
                // reply with a null body is still published as null.
                if (response.isSuccessful()) {
                    ActiveMarketsResponse activeMarketsResponse = response.body();
                    if (activeMarketsResponse != null) {
                        AxxessApplication.getInstance().setAllActiveMarkets(activeMarketsResponse.getMarkets());
                    }
                    activeMarketsResponseMutableLiveData.setValue(activeMarketsResponse);
                }
            }

            @Override
            public void onFailure(Call<ActiveMarketsResponse> call, Throwable throwable) {
                checkPingConnection(call.clone(),this);
            }
        });
    }

    /**
     * Uploads device information without reading the reply; only transport failures go to
     * checkPingConnection.
     */
    public void sendDeviceInfo(JsonObject deviceInfoJson) {

        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        Call<Void> getDeviceInfoCall = axxessRestClient.setDeviceInfo(deviceInfoJson, deviceId);
        getDeviceInfoCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // do nothing
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                checkPingConnection(call.clone(),this);
            }
        });
    }
}
