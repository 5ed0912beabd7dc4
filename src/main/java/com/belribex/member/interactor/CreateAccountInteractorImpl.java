/*
 * Registers a new customer and signs a customer in through Retrofit calls built by
 * ServiceGenerator, and reports the results to the CreateAccountPresenter held in _presenter. Both
 * requests are enqueued asynchronously, so results arrive later in Callback methods rather than as
 * return values. A successful silent sign-in stores the username and password in private
 * SharedPreferences before the presenter hears of it. When a call fails outright, checkConnection
 * probes the network, and its status code goes to the presenter together with a cloned call and
 * the callback.
 */
package com.belribex.member.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Market;
import com.belribex.member.presenter.CreateAccountPresenter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountInteractorImpl implements CreateAccountInteractor {

    private static final String TAG = CreateAccountInteractorImpl.class.getSimpleName();
    /**
     * Receives the success and error callbacks, and supplies the Context used for preferences and
     * for the connectivity service.
     */
    private CreateAccountPresenter _presenter;

    public CreateAccountInteractorImpl(CreateAccountPresenter presenter) {
        // A null presenter is rejected at construction, so the callbacks can use _presenter
        // without a null check.
        if (presenter == null)
            throw new NullPointerException("presenter can not be NULL");
        this._presenter = presenter;
    }

    /**
     * Reads each form value from customerDetails, normalises gender and birthdate, and sends them
     * with the device id in one registration request; password and confirmPassword are passed on
     * as given and are not compared here.
     */
    @Override
    public void registerStandard(final CustomerDetails customerDetails, final String password,
                                 final String confirmPassword) {
        //Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        final String _username = customerDetails.getEmail();
        final String _firstName = customerDetails.getFirstName();
        final String _lastName = customerDetails.getLastName();
        String _dob = customerDetails.getBirthdate();
        final String _city = customerDetails.getCity();
        final String _state = customerDetails.getState();
        final String _address = customerDetails.getAddress();
        final String _phone = customerDetails.getPhone();
        final String _mobilePhone = customerDetails.getMobile();
        // The stored market value is wrapped in a Market so that only its name is sent.
        Market market = new Market(customerDetails.getMarket());
        String _marketName = market.getName();

        String _gender = null;
        if (customerDetails.getGender() != null) {
            // The gender enum constant is sent by its name in lower case, so a constant named ABC
            // becomes "abc"; a null gender stays null.
            _gender = customerDetails.getGender().name().toLowerCase();
        }

        // A birthdate that Is.empty reports as empty is sent as null instead.
        if (Is.empty(_dob)) {
            _dob = null;
        }

        boolean _isNotifyForNewOffers = customerDetails.isNotifyForNewOffers();

        // Stays an empty string when the application holds no device info.
        String _deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            _deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // Argument order must match the registerStandard declaration in AxxessRestClient; the
        // empty string, true and "android" are fixed values sent with every registration.
        Call<Customer> call = service.registerStandard(
                _username,
                password,
                confirmPassword,
                _firstName,
                _lastName,
                _gender,
                _dob,
                _city,
                _state,
                _address,
                "",
                _phone,
                _mobilePhone,
                _marketName,
                true,
                _isNotifyForNewOffers,
                "android",
                _deviceId
        );


        call.enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                // Only a successful status hands the parsed body on; any other status is turned
                // into a message by AxxessCustomerException from the raw error body.
                if (response.isSuccessful()) {
                    Customer customer = response.body();
                    _presenter.onCustomerRegisteredSuccessfully(customer);
                } else {
                    try {
                        AxxessCustomerException EL = new AxxessCustomerException(response
                                .errorBody().string());
                        _presenter.onError(EL.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable t) {
                // A clone is passed because a Retrofit Call that has already run cannot be
                // enqueued again; together with this callback it lets the presenter repeat the
                // same request.
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

    @Override
    public void silentLogin(final String username, final String password) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<Customer> call = service.standardSignIn(username, password, true, "android", deviceId);

        call.enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                if (response.isSuccessful()) {
                    Customer customer = response.body();
                    // Credentials are written before the presenter is notified, so they are in
                    // preferences by the time onSilentSignInSuccessful runs.
                    saveUsernameAndPassword(username, password);
                    _presenter.onSilentSignInSuccessful(customer);
                } else {
                    try {
                        AxxessCustomerException EL = new AxxessCustomerException(response
                                .errorBody().string());
                        _presenter.onError(EL.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable t) {
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

    /**
     * Writes both values under fixed keys in the "com.belribex.member" preferences file; apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveUsernameAndPassword(String username, String password) {
        Context context = _presenter.getContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "com.belribex.member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("prefs_entered_username", encodeString(username));
        editor.putString("prefs_entered_password", encodeString(password));
        editor.apply();
    }

    private String encodeString(String str) {
        // Base64.DEFAULT appends a line break, so "ab" is stored as "YWI=\n"; the bytes come from
        // the platform default charset.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    /**
     * Returns 0 when there is no active network or when the probe answers with a status other than
     * 200, 1 when it answers 200, and 2 when opening the connection or reading the status throws;
     * the 300 ms connect timeout keeps the probe short, and a timeout counts as 2.
     */
    public int checkConnection() {
        int i = 0;
        HttpURLConnection urlConnection;
        URL url;
        ConnectivityManager cm = (ConnectivityManager) _presenter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            try {
                url = new URL("https://www.google.com");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(300);
                urlConnection.connect();
                if (urlConnection.getResponseCode() == 200) {
                    i = 1; //success
                }

            } catch (Exception e) {
                i = 2;
            }
        }
        return i;
    }

}
