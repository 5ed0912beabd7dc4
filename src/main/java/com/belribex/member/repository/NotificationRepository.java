/*
 * Calls three notification endpoints: fetch the list, delete one notification, and mark
 * notifications as seen. Each call builds a client from ServiceGenerator, adds a Bearer header and
 * the device id, and runs asynchronously. Only the list fetch publishes results, through one
 * LiveData that carries either the fetched response or one built from an error message. On a 401,
 * each method asks BaseInteractor's token refresh for a new token and calls itself again with it.
 * If the refresh reports expiry, the user is sent to the login screen. Only the list fetch passes
 * network failures to checkPingConnection.
 */
package com.belribex.member.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.DeleteNotificationResponse;
import com.belribex.member.model.GetNotificationsResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.model.SendNotificationsSeenResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationRepository extends BaseInteractor {
    private static final String TAG = NotificationRepository.class.getSimpleName();
    /**
     * Every fetchNotifications call and every retry write to this one LiveData, so observers see
     * only the latest result, whether it succeeded or failed.
     */
    private MutableLiveData<GetNotificationsResponse> notificationsResponseMutableLiveData = new MutableLiveData<>();

    public NotificationRepository(Application application) {
        super(application);
    }

    /**
     * Successes and server errors both arrive here as GetNotificationsResponse. An error instance
     * is built with the message-only constructor, so observers must tell the two apart from its
     * contents.
     */
    public MutableLiveData<GetNotificationsResponse> onNotificationsFetchedSuccessfully() {
        return notificationsResponseMutableLiveData;
    }

    public void fetchNotifications(String authToken) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        // An empty string is used when the application has no device info yet. The request is
        // still sent.
        String deviceId = "";

        if(AxxessApplication.getInstance().getDeviceInfo()!=null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // The token is not checked for emptiness. By Java string concatenation, a null token
        // produces the header value "Bearer null".
        Call<GetNotificationsResponse> call = restClient.fetchNotifications("application/json", "Bearer " + authToken, deviceId);

        call.enqueue(new Callback<GetNotificationsResponse>() {
            @Override
            public void onResponse(Call<GetNotificationsResponse> call, Response<GetNotificationsResponse> response) {
                if (response.isSuccessful()) {
                    GetNotificationsResponse notificationsResponse = response.body();
                    // setValue delivers at once, unlike postValue, and is only valid on the main
                    // thread.
                    notificationsResponseMutableLiveData.setValue(notificationsResponse);
                } else {
                    if (response.code() == 401) {
                        // The retry re-enters fetchNotifications with the refreshed token, which
                        // builds a new client and call. A 401 on the retry therefore starts
                        // another refresh.
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                fetchNotifications(authToken);
                            }

                            @Override
                            public void onRefreshTokenExpired(int responseMessageId) {
                                navigateToLoginScreen();
                            }

                            @Override
                            public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                            }
                        });
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" field. If
                            // reading or parsing fails, the exception is printed and observers
                            // get the HTTP status message instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            // string() has already consumed the error body stream. That is why the
                            // fallback below uses response.message() instead of reading the body
                            // again.
                            String errorMessage = jObjError.getString("message");
                            GetNotificationsResponse notificationsResponse = new GetNotificationsResponse(errorMessage);
                            notificationsResponseMutableLiveData.setValue(notificationsResponse);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            notificationsResponseMutableLiveData.setValue(new GetNotificationsResponse(response.message()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNotificationsResponse> call, Throwable t) {
                // A Retrofit Call can be executed only once, so a fresh clone is handed to the
                // connectivity check together with this same callback.
                checkPingConnection(call.clone(), this);
            }
        });
    }

    /**
     * notificationID is final because the anonymous refresh listener captures it to repeat the
     * delete with the new token.
     */
    public void deleteNotification(String authToken, final int notificationID) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if(AxxessApplication.getInstance().getDeviceInfo()!=null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<DeleteNotificationResponse> call = restClient.deleteNotification(notificationID,"Bearer " + authToken, deviceId);

        call.enqueue(new Callback<DeleteNotificationResponse>() {
            @Override
            public void onResponse(Call<DeleteNotificationResponse> call, Response<DeleteNotificationResponse> response) {
                // A successful delete publishes nothing. Only a 401 is acted on; other error codes
                // are dropped without any report.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                deleteNotification(authToken, notificationID);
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

            // Network failures are ignored here: no connectivity check, no retry and no LiveData
            // update.
            @Override
            public void onFailure(Call<DeleteNotificationResponse> call, Throwable t) {
            }
        });
    }

    /**
     * No timestamp is passed from this side. The request carries only the content type, the Bearer
     * header and the device id.
     */
    public void sendNotificaitonsSeenTimestamp(String authToken) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);

        String deviceId = "";

        if(AxxessApplication.getInstance().getDeviceInfo()!=null){
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        Call<SendNotificationsSeenResponse> call = restClient.sendInboxLastOpenTimestamp("application/json","Bearer " + authToken, deviceId);

        call.enqueue(new Callback<SendNotificationsSeenResponse>() {
            @Override
            public void onResponse(Call<SendNotificationsSeenResponse> call, Response<SendNotificationsSeenResponse> response) {
                // Uses the same 401 refresh-and-retry pattern as deleteNotification. Success and
                // other errors produce no output.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        refreshAuthToken(new OnRefreshTokenListener() {
                            @Override
                            public void onRefreshTokenSuccess(String authToken) {
                                sendNotificaitonsSeenTimestamp(authToken);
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
            public void onFailure(Call<SendNotificationsSeenResponse> call, Throwable t) {
            }
        });
    }
}
