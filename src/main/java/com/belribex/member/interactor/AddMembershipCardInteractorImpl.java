/*
 * Sends authenticated add-card and customer-detail requests asynchronously and reports each result
 * to an AddMembershipPresenter. Both methods build a Retrofit client and send the token as a
 * Bearer header plus the device id. On HTTP 401 they ask BaseInteractor to refresh the token and
 * then call themselves again with the new one; an expired refresh sends the user to the login
 * screen. Network failures hand the presenter a cloned call, this callback and the connection
 * status, so the same request can be enqueued again.
 */
package com.belribex.member.interactor;

import com.google.gson.Gson;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.AddMembershipPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMembershipCardInteractorImpl extends BaseInteractor implements AddMembershipCardInteractor {

    private static final String TAG = AddMembershipCardInteractorImpl.class.getSimpleName();
    /**
     * Set once in the constructor and used by every callback below.
     */
    private AddMembershipPresenter presenter;

    public AddMembershipCardInteractorImpl(AddMembershipPresenter presenter) {
        super(presenter.getContext());
        if (presenter == null) throw new NullPointerException("presenter can not be NULL");
        this.presenter = presenter;
    }

    @Override
    public void addNewCard(String token, final String cardNumber) {
        // A fresh client is created on every call, including each repeat after a token refresh.
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        // The Bearer prefix plus token fill the authorization argument and the card number
        // follows; when the application holds no device info, the last argument is an empty
        // string.
        client.addNewCard(
                "Bearer " + token,
                cardNumber,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                AxxessApplication.getInstance().getDeviceInfo() != null ?
                        AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : ""
                ).enqueue(new Callback<MembershipCardsResponse>() {
                    @Override
                    public void onResponse(Call<MembershipCardsResponse> call, Response<MembershipCardsResponse> response) {
                        if (response.isSuccessful()) {
                            MembershipCardsResponse membershipCardsResponse = response.body();
                            // A 2xx status; the parsed body is passed on as it is.
                            presenter.onNewCardAddedSuccessfully(membershipCardsResponse);
                        } else if (response.code() == 401) {
                            // On 401 the token is refreshed and the whole request repeated with
                            // the same card number, which is final so this inner listener can
                            // capture it.
                            refreshAuthToken(new BaseInteractor.OnRefreshTokenListener() {
                                @Override
                                public void onRefreshTokenSuccess(String token) {
                                    // Starts a new request from the top, so a second 401 triggers
                                    // another refresh.
                                    addNewCard(token, cardNumber);
                                }

                                @Override
                                public void onRefreshTokenExpired(int code) {
                                    presenter.navigateToLoginScreen();
                                }

                                @Override
                                public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                                }
                            });
                        } else if (response.code() == 400) {
                            Gson gson = new Gson();
                            if (response.errorBody() != null) {
                                // A 400 error body is parsed with Gson into the same
                                // MembershipCardsResponse type, so the presenter reads the
                                // server's error fields from it.
                                MembershipCardsResponse errorMessageModel = gson.fromJson(response.errorBody().charStream(),
                                        MembershipCardsResponse.class);
                                presenter.onNewCardError(errorMessageModel);
                            } else {
                                // With no error body to parse, a 400 is reported like any other
                                // failure.
                                presenter.onError(call.clone(), this, checkConnection());
                            }
                        } else {
                            // Any other status, e.g. 500, is reported with a clone because a
                            // Retrofit call that has run cannot be enqueued again.
                            presenter.onError(call.clone(), this, checkConnection());
                        }
                    }

                    @Override
                    public void onFailure(Call<MembershipCardsResponse> call, Throwable throwable) {
                        // Transport failures, where no response arrived at all, take the same
                        // path.
                        presenter.onError(call.clone(), this, checkConnection());
                    }
                });
    }

    /**
     * Same flow as addNewCard with only the token and device id sent; onResponse reacts only to
     * success and 401.
     */
    @Override
    public void fetchCustomerDetails(String token) {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);
        client.fetchCustomerDetails(
                "Bearer " + token,
                AxxessApplication.getInstance().getDeviceInfo() != null ?
                        AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : ""
        ).enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                if (response.isSuccessful()) {
                    CustomerDetails customerDetails = response.body();
                    presenter.onCustomerDetailsFetchedSuccessfully(customerDetails);
                } else if (response.code() == 401) {
                    refreshAuthToken(new BaseInteractor.OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String token) {
                            fetchCustomerDetails(token);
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
            public void onFailure(Call<CustomerDetails> call, Throwable throwable) {
                presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }
}
