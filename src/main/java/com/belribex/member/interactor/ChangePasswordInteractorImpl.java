/*
 * Submits a password change with the old password, the new one and its repeat, and reports the
 * outcome to a ChangePasswordPresenter. A 401 refreshes the token through BaseInteractor and
 * resends all three passwords; an expired refresh leads to the login screen. Other error statuses
 * are turned into a message taken from the response's error body.
 */
package com.belribex.member.interactor;

import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.ChangePasswordResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.ChangePasswordPresenter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordInteractorImpl extends BaseInteractor implements ChangePasswordInteractor {

    private static final String TAG = ChangePasswordInteractorImpl.class.getSimpleName();
    private ChangePasswordPresenter presenter;

    public ChangePasswordInteractorImpl(ChangePasswordPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null) throw new NullPointerException("presenter can not be NULL");
        this.presenter = presenter;
    }

    @Override
    public void changePassword(String token, final String oldPassword, final String newPassword, final String reNewPassword) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // Bearer token, the three passwords, then the device id, or an empty string when no device
        // info exists.
        client.changePassword(
                "Bearer " + token,
                oldPassword,
                newPassword,
                reNewPassword,
                AxxessApplication.getInstance().getDeviceInfo() != null ?
                        AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : ""
        ).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                if (response.isSuccessful()) {
                    ChangePasswordResponse changePasswordResponse = response.body();
                    presenter.onPasswordChangedSuccessfully(changePasswordResponse);
                } else if (response.code() == 401) {
                    refreshAuthToken(new BaseInteractor.OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String token) {
                            // Resends the same three values, which are final so this listener can
                            // capture them.
                            changePassword(token, oldPassword, newPassword, reNewPassword);
                        }

                        @Override
                        public void onRefreshTokenExpired(int code) {
                            presenter.navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                        }
                    });
                } else {
                    try {
                        // For any non-401 error the raw error body text is wrapped in an
                        // AxxessCustomerException, and only its message reaches the presenter.
                        presenter.onError(new AxxessCustomerException(response.errorBody().string()).getMessage());
                    } catch (IOException e) {
                        // Reading the error body can throw IOException; its message is then
                        // reported in place of the server's.
                        e.printStackTrace();
                        presenter.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable throwable) {
                // Transport failures pass a fresh clone plus this callback, since a Retrofit call
                // runs only once.
                presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }
}
