/*
 * Asks the server to switch the customer's market and tells a ChangeMarketPresenter the result.
 * The request carries a Bearer token, the market's name and the device id. A 401 triggers
 * BaseInteractor's token refresh and a repeat with the new token, while an expired refresh sends
 * the user to the login screen.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.ChangeMarketPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeMarketInteractorImpl extends BaseInteractor implements ChangeMarketInteractor {

    @SuppressWarnings("unused")
    private static final String TAG = ChangeMarketInteractorImpl.class.getSimpleName();
    private ChangeMarketPresenter presenter;

    public ChangeMarketInteractorImpl(ChangeMarketPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null) throw new NullPointerException("presenter can not be NULL");
        this.presenter = presenter;
    }

    @Override
    public void changeMarket(String token, final ActiveMarket market) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        String autorizationToken = "Bearer " + token;
        // Empty string when the application has no device info.
        String deviceId = AxxessApplication.getInstance().getDeviceInfo() != null ?
                AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
        // Only the market's name is sent, not the ActiveMarket object; the Void response means
        // success is judged from the status code alone.
        client.changeMarket(autorizationToken, market.getName(), deviceId)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            presenter.onMarketChangedSuccessfully();
                        } else if (response.code() == 401) {
                            // A 401 means the token was rejected; other error statuses get no
                            // presenter callback.
                            refreshAuthToken(new BaseInteractor.OnRefreshTokenListener() {
                                @Override
                                public void onRefreshTokenSuccess(String token) {
                                    // Repeats with the same market, which is final so the listener
                                    // can capture it.
                                    changeMarket(token, market);
                                }

                                @Override
                                public void onRefreshTokenExpired(int code) {
                                    presenter.navigateToLoginScreen();
                                }

                                @Override
                                public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {
                        // A cloned call and this callback go to the presenter because a finished
                        // Retrofit call cannot be enqueued again.
                        presenter.onError(call.clone(), this, checkConnection());
                    }
                });
    }
}
