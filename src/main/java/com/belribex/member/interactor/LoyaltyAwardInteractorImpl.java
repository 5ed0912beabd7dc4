/*
 * Fetches the customer's loyalty awards and redemptions in one asynchronous Retrofit request and
 * reports the result to the LoyaltyAwardPresenter. A 401 response calls the inherited
 * refreshAuthToken and reruns the fetch with the new token, or navigates to login when the refresh
 * reports the token expired. Other error statuses are turned into a message by
 * AxxessCustomerException. Transport failures pass a cloned call, the callback and the inherited
 * checkConnection result to the presenter.
 */
package com.belribex.member.interactor;

import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.LoyaltyAwardResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.LoyaltyAwardPresenter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyAwardInteractorImpl extends BaseInteractor implements LoyaltyAwardInteractor {

    private static final String TAG = LoyaltyAwardInteractorImpl.class.getSimpleName();
    private LoyaltyAwardPresenter _presenter;

    public LoyaltyAwardInteractorImpl(LoyaltyAwardPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null)
            throw new NullPointerException("presenter must not be NULL");
        this._presenter = presenter;
    }

    @Override
    public void fetchAwardAndRademption(final String accessToken) {
        // Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);
        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }
        // A token that Is.empty reports as empty is sent as null rather than a bare "Bearer "; a
        // token "abc" is sent as "Bearer abc".
        String _accessToken = !Is.empty(accessToken) ? "Bearer " + accessToken : null;
        Call<LoyaltyAwardResponse> call = service.getLoyaltyAndRademption(_accessToken, deviceId);
        call.enqueue(new Callback<LoyaltyAwardResponse>() {
            @Override
            public void onResponse(Call<LoyaltyAwardResponse> call, Response<LoyaltyAwardResponse> response) {
                if (response.isSuccessful()) {
                    LoyaltyAwardResponse loyaltyAwardResponse = response.body();
                    _presenter.onLoyaltyAwardsFetchedSuccessfully(loyaltyAwardResponse);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String accessToken) {
                            // Reruns the whole fetch with the refreshed token.
                            fetchAwardAndRademption(accessToken);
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
                    try {
                        _presenter.onError(new AxxessCustomerException(response.errorBody().string()).getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoyaltyAwardResponse> call, Throwable t) {

                if (t instanceof IOException) {
                }
                // The call is cloned because an executed Retrofit Call cannot be enqueued again.
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }

}
