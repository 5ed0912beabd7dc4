/*
 * Holds the shared auth and connectivity logic for interactors. refreshAuthToken sends the current
 * refresh token. On success it updates the in-memory customer and stores Base64-encoded tokens in
 * shared preferences before handing the new access token to the listener. A 401 leads to
 * navigateToLoginScreen, which replays sign-in with saved credentials or, when either is missing,
 * clears preferences and opens the login screen. Network failures on either request go to
 * ConnectionHelper as a cloned call with its callback.
 */
package com.belribex.member.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.Customer;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.util.ConnectionHelper;
import com.belribex.member.view.activity.LoginActivity;
import com.belribex.member.view.activity.WelcomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseInteractor {

    private final static String TAG = BaseInteractor.class.getSimpleName();
    private Context mContext;

    private static final String REFRESH_TOKEN_JSON_PROPERTY = "refreshToken";

    private OnRefreshTokenListener mTokenListener;

    public BaseInteractor(Context context) {
        this.mContext = context;
    }

    /**
     * Hands the failed call and its callback to the connection helper for a connectivity check
     */
    public void checkPingConnection(Call call, Callback callback) {
        ConnectionHelper.checkConnection(call, callback);
    }

    /**
     * Nothing happens, and the listener is never called, when there is no current customer or its
     * refresh token is null or empty.
     */
    public void refreshAuthToken(OnRefreshTokenListener tokenListener) {
        this.mTokenListener = tokenListener;
        String gToken = "";
        if( AxxessApplication.getInstance().getCurrentCustomer() != null){
            gToken = AxxessApplication.getInstance().getCurrentCustomer().getRefreshToken();
        }

        if (gToken != null && !gToken.isEmpty()) {
            AxxessRestClient service = ServiceGenerator.createService(AxxessRestClient.class);
            // Without device info the device id is sent as an empty string.
            String deviceID = "";
            if (AxxessApplication.getInstance().getDeviceInfo() != null){
                deviceID = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
            }

            JsonObject body = new JsonObject();
            body.addProperty(REFRESH_TOKEN_JSON_PROPERTY, gToken);
            Call<RefreshTokenResponse> call = service.refreshAccessToken("application/json", body,deviceID);
            call.enqueue(new Callback<RefreshTokenResponse>() {
                @Override
                public void onResponse(Call<RefreshTokenResponse> call, Response<RefreshTokenResponse> response) {

                    // The current customer is updated in place and set again, so the application
                    // holds the new tokens before the listener receives the access token. This
                    // path needs a response body and a current customer.
                    if (response.isSuccessful()) {
                        RefreshTokenResponse refreshTokenResponse = response.body();
                        Customer customer = AxxessApplication.getInstance().getCurrentCustomer();
                        customer.setAccessToken(refreshTokenResponse.getAccessToken());
                        customer.setRefreshToken(refreshTokenResponse.getRefreshToken());
                        AxxessApplication.getInstance().setCurrentCustomer(customer);
                        saveUserCredentials(refreshTokenResponse.getAccessToken(), refreshTokenResponse.getRefreshToken());

                        tokenListener.onRefreshTokenSuccess(refreshTokenResponse.getAccessToken());

                    } else if (response.code() == 401) {
                        navigateToLoginScreen();
                    } else {
                        tokenListener.onRefreshTokenFailed(call, this);
                    }
                }

                @Override
                public void onFailure(Call<RefreshTokenResponse> call, Throwable t) {
                    // clone gives a fresh, unexecuted copy, since a Retrofit call cannot be
                    // enqueued twice. Passing this keeps the same response handling for the retry.
                    checkPingConnection(call.clone(), this);
                }
            });


        }
    }

    /**
     * Saves the new access and refresh tokens into the shared preferences
     *
     * @param accessToken new access credential token
     * @param refreshToken new refresh token
     */
    private void saveUserCredentials(String accessToken, String refreshToken) {

        // This is the same preferences file BaseActivity clears on sign-out. Tokens are stored
        // through encodeString, so readers must decode them with the same flag.
        SharedPreferences prefs = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefs_access_token", encodeString(accessToken));
        editor.putString("prefs_refresh_token", encodeString(refreshToken));
        editor.apply();
    }

    /**
     * encode input string with base64
     *
     * @param plain String variable we wish to encode
     * @return base64 String value
     */
    private String encodeString(String plain) {
        // getBytes uses the platform default charset. The DEFAULT flag appends a line break, so
        // "ab" becomes "YWI=" plus a newline, which decodeString reads back.
        return Base64.encodeToString(plain.getBytes(), Base64.DEFAULT);
    }

    /**
     * decode base 64 encoded string value into a string
     *
     * @param baseCode base 64 encoded string
     * @return decoded String
     */
    private String decodeString(String baseCode) {
        // Base64.decode throws IllegalArgumentException on malformed input, and the bytes are
        // turned back into text with the platform default charset.
        byte[] data = Base64.decode(baseCode, Base64.DEFAULT);
        return new String(data);
    }

    /**
     * Checks connectivity to the internet
     *
     * @return 0 if there is no active network or the ping failed, 1 if the ping succeeded, 2 if the ping could not be run
     */
    public int checkConnection() {
        // Returns 0 when there is no connected active network or the single ping exits non-zero, 1
        // when it exits 0, and 2 when starting or waiting on the process throws. waitFor blocks
        // the calling thread until ping ends, so it belongs off the main thread. The process is
        // destroyed in every case.
        int result = 0;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Process ipProcess = null;
            try {
                ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");
                int exitValue = ipProcess.waitFor();
                if (exitValue == 0) {
                    result = 1;
                }
            } catch (Exception e) {
                result = 2;
            } finally {
                if (ipProcess != null) {
                    ipProcess.destroy();
                }
            }
        }

        return result;

    }

    /**
     * Signs in again with the stored credentials, or sends the user to the login activity if there are none
     */
    public void navigateToLoginScreen() {
        SharedPreferences prefs = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        // A missing key falls back to an empty string before decoding. The saved username and
        // password are stored in the same preferences file as the tokens.
        String username = decodeString(prefs.getString("prefs_entered_username", ""));
        String password = decodeString(prefs.getString("prefs_entered_password", ""));

        if (username.isEmpty() || password.isEmpty()) {
            SharedPreferences prefsBA = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
            prefsBA.edit().clear().apply();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }else{
            sendLoginRequest(username, password);
        }

    }

    /**
     * On a successful response with a body, the matching active market is attached (null if none
     * matches), the customer and tokens are stored, and the welcome screen opens in a fresh task.
     * A non-success response clears all preferences, saved credentials included, then calls
     * navigateToLoginScreen. That call now finds no credentials and opens the login screen, so the
     * sign-in is not replayed again.
     */
    private void sendLoginRequest(String username, String password){
        AxxessRestClient service = ServiceGenerator.createService(AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        Call<Customer> call = service.standardSignIn(username, password, true,"android",deviceId);

        call.enqueue(new Callback<Customer>() {
            @Override
            public void onResponse(Call<Customer> call, Response<Customer> response) {
                if (response.isSuccessful()) {
                    Customer customer = response.body();
                    if (customer != null) {
                        String activeMarketName = customer.getDetails().getMarket();
                        ActiveMarket activeMarket = getActiveMarket(activeMarketName);
                        customer.getDetails().setActiveMarket(activeMarket);
                        AxxessApplication.getInstance().setCurrentCustomer(customer);

                        String accessToken = customer.getAccessToken();
                        String refreshToken = customer.getRefreshToken();
                        saveUserCredentials(accessToken, refreshToken);
                        Intent welcomeIntent = new Intent(mContext, WelcomeActivity.class);
                        welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(welcomeIntent);
                    }

                } else {
                    SharedPreferences prefsBA = mContext.getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
                    prefsBA.edit().clear().apply();
                    navigateToLoginScreen();
                }
            }

            @Override
            public void onFailure(Call<Customer> call, Throwable t) {
                // As with the refresh call, a clone and this callback go to the connectivity check
                // so a later retry keeps the same handling.
                checkPingConnection(call.clone(), this);
            }
        });

    }

    /**
     * Gets the ActiveMarket according to given name.
     *
     * @param activeMarketName name of the ActiveMarket to search.
     * @return activeMarket
     */
    public ActiveMarket getActiveMarket(String activeMarketName) {
        // The size check only skips the loop when the list is empty, and the result is null in
        // that case too.
        if (AxxessApplication.getInstance().getActiveMarketList().size() > 0) {
            for (ActiveMarket activeMarket : AxxessApplication.getInstance().getActiveMarketList()) {
                if (activeMarket.getName().equalsIgnoreCase(activeMarketName)) {
                    return activeMarket;
                }
            }
        }
        return null;
    }

    /**
     * onRefreshTokenFailed receives the failed call and its callback so the implementer can retry,
     * for example by cloning and enqueueing.
     */
    public interface OnRefreshTokenListener {
        void onRefreshTokenSuccess(String newAccessToken);
        void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback);
        void onRefreshTokenExpired(int code);
    }
}
