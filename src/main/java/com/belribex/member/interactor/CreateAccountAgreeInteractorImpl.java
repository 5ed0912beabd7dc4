/*
 * Registers a new customer and signs in silently, reporting each outcome to a
 * CreateAccountAgreePresenter. registerStandard flattens CustomerDetails into one form request.
 * silentLogin signs in and, on success, stores the credentials Base64-encoded in private
 * SharedPreferences before notifying the presenter. The class does not extend BaseInteractor, so
 * no token refresh happens, and its own checkConnection supplies the status passed along with
 * network failures.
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
import com.belribex.member.presenter.CreateAccountAgreePresenter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountAgreeInteractorImpl implements CreateAccountAgreeInteractor {

    private static final String TAG = CreateAccountAgreeInteractorImpl.class.getSimpleName();

    /**
     * Receives every result and supplies the Context for preferences and the connectivity check.
     */
    private CreateAccountAgreePresenter presenter;

    /**
     * With no BaseInteractor super call, the constructor only validates and stores the presenter.
     */
    public CreateAccountAgreeInteractorImpl(CreateAccountAgreePresenter presenter) {
        if (presenter == null) throw new NullPointerException("presenter can not be NULL");
        this.presenter = presenter;
    }

    @Override
    public void registerStandard(final CustomerDetails customerDetails, String password, String passwordConfirmation) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);

        String email = customerDetails.getEmail();
        String firstName = customerDetails.getFirstName();
        String lastName = customerDetails.getLastName();
        String city = customerDetails.getCity();
        String state = customerDetails.getState();
        String address = customerDetails.getAddress();
        String phoneNumber = customerDetails.getPhone();
        String mobileNumber = customerDetails.getMobile();
        // Zip code is always sent as an empty string, whatever CustomerDetails holds.
        String zipCode = "";
        // The stored market value is wrapped in a Market so its name can be sent.
        Market market = new Market(customerDetails.getMarket());
        // Enum constant name in lower case, e.g. a constant FEMALE would be sent as female; no
        // gender sends null.
        String gender = customerDetails.getGender() != null ? customerDetails.getGender().name().toLowerCase() : null;
        String birthDate = customerDetails.getBirthdate();
        // A birth date that Is.empty reports as empty is sent as null rather than as an empty
        // string.
        String birthDateToSend = !Is.empty(birthDate) ? birthDate : null;
        boolean notifyForNewOffers = customerDetails.isNotifyForNewOffers();

        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ?
                AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";

        // Argument order must match the client method: credentials, name, gender, birth date,
        // address fields, phones, market name, a fixed true, the opt-in flag, the platform string
        // android and the device id.
        client.registerStandard(
                email,
                password,
                passwordConfirmation,
                firstName,
                lastName,
                gender,
                birthDateToSend,
                city,
                state,
                address,
                zipCode,
                phoneNumber,
                mobileNumber,
                market.getName(),
                true,
                notifyForNewOffers,
                "android",
                deviceId).enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                if (response.isSuccessful()) {
                    Customer customerRegisterResponseModel = response.body();
                    presenter.onCustomerRegisteredSuccessfully(customerRegisterResponseModel);
                } else {
                    try {
                        // A failed registration's error body text becomes an
                        // AxxessCustomerException whose message goes to the presenter; if reading
                        // the body throws, only the stack trace is printed.
                        AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                        presenter.onError(axxessCustomerException.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable throwable) {
                // checkConnection here resolves to this class's own probe below, which blocks
                // while it connects.
                presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

    @Override
    public void silentLogin(final String usernameToSave, final String passwordToSave) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // Signs in with the given username and password, a fixed true flag, the platform name and
        // the device id.
        client.standardSignIn(usernameToSave, passwordToSave, true, "android",
                AxxessApplication.getInstance().getDeviceInfo() != null ?
                        AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : ""
        ).enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                if (response.isSuccessful()) {
                    Customer customer = response.body();
                    // Credentials are saved only after a successful sign-in and before the
                    // presenter is told, so they are already in preferences when it reacts.
                    saveUsernameAndPassword(usernameToSave, passwordToSave);
                    presenter.onSilentSignInSuccessful(customer);
                } else {
                    try {
                        AxxessCustomerException axxessCustomerException = new AxxessCustomerException(response.errorBody().string());
                        presenter.onError(axxessCustomerException.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable throwable) {
                presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

    private void saveUsernameAndPassword(String usernameToSave, String passwordToSave) {
        // Private preferences file with a fixed name; both keys are overwritten on each successful
        // sign-in.
        SharedPreferences sharedPreferences = presenter.getContext().getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("prefs_entered_username", encodeString(usernameToSave));
        editor.putString("prefs_entered_password", encodeString(passwordToSave));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private String encodeString(String stringToEncode) {
        // Bytes in the platform default charset; a null string throws here.
        byte[] data = stringToEncode.getBytes();
        // Base64.DEFAULT ends the output with a newline, e.g. abc is stored as YWJj followed by a
        // line break.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Returns 0 when there is no active network (or the probe did not answer 200),
     * 1 when the probe request succeeded and 2 when it threw.
     */
    public int checkConnection() {
        int connection = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) presenter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, without checking whether it is actually connected.
        boolean isConnected = activeNetwork != null;

        if (isConnected) {
            try {
                URL url = new URL("https://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // Only the connect step is limited to 300 ms; a slower connect throws and yields
                // 2.
                urlc.setConnectTimeout(300);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    connection = 1;
                }
            } catch (Exception e) {
                connection = 2;
            }
        }
        return connection;
    }
}
