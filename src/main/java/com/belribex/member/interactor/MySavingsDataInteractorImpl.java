/*
 * Fetches three kinds of savings data for the presenter: transactions queried with a
 * caller-supplied JSON body, statistics and redeem statistics. The three methods follow one
 * pattern and share only the presenter. Each builds a REST client, sends the bearer token with the
 * device id, and passes a successful body straight to the matching presenter callback. A 401
 * starts a token refresh. On success the refresh calls the same method again with the new token
 * and the same arguments. An expired refresh routes the user to login. Transport failures reach
 * onError with a cloned call, the callback and the inherited connection status.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MyTransactionsResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.MySavingsPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySavingsDataInteractorImpl extends BaseInteractor implements MySavingsDataInteractor{
	
	private static final String TAG = MySavingsDataInteractorImpl.class.getSimpleName();
	
	/**
	 * Receives every success, error and login redirect. It also supplies the Context handed to the
	 * base class.
	 */
	private MySavingsPresenter presenter;
	
	public MySavingsDataInteractorImpl( MySavingsPresenter presenter ) {
		super(presenter.getContext());
		if( presenter == null )
			throw new NullPointerException("presenter can not be null");
		this.presenter = presenter;
	}

	@Override
	public void fetchMyTransactions(final String authToken,final JsonObject jsonObject) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		// Empty device id when the application has no device info.
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		axxessRestClient.fetchMyTransactions("Bearer " + authToken,jsonObject, deviceId).enqueue(new Callback<MyTransactionsResponse>() {
			@Override
			public void onResponse(Call<MyTransactionsResponse> call, Response<MyTransactionsResponse> response) {
				if (response.isSuccessful()) {
					MyTransactionsResponse myTransactionsResponse = response.body();
					// The body goes to the presenter as is and may be null, for example on an
					// empty 2xx reply.
					presenter.onMyTransactionFetchedSuccessfully(myTransactionsResponse);
				} else {
					// Only a 401 is handled. jsonObject is final and captured, so the retry after
					// a refresh sends the identical query body.
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
								fetchMyTransactions(authToken,jsonObject);
							}

							@Override
							public void onRefreshTokenFailed(Call<RefreshTokenResponse> tokenCall,
									Callback<RefreshTokenResponse> tokenCallback) {
							}

							@Override
							public void onRefreshTokenExpired(int errorCode) {
								// The error code from an expired refresh is not used; the
								// presenter only routes to login.
								presenter.navigateToLoginScreen();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<MyTransactionsResponse> call, Throwable t) {
				// A Retrofit call runs only once, so the presenter gets an unexecuted clone plus
				// this callback. Together with the connection status, that is enough to enqueue
				// the call again.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}

	@Override
	public void fetchStatistics(final String authToken) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		// Same empty-string fallback for the device id as the other requests.
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		axxessRestClient.fetchStatistics("Bearer " + authToken, deviceId).enqueue(new Callback<MemberStatistics>() {
			@Override
			public void onResponse(Call<MemberStatistics> call, Response<MemberStatistics> response) {
				if (response.isSuccessful()) {
					MemberStatistics memberStatistics = response.body();
					// A null body is forwarded without a check.
					presenter.onStatisticsFetchedSuccessfully(memberStatistics);
				} else {
					// On a 401, the refresh listener repeats fetchStatistics with the token it is
					// given. A further 401 on that retry starts another refresh.
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
								fetchStatistics(authToken);
							}

							@Override
							public void onRefreshTokenFailed(Call<RefreshTokenResponse> tokenCall,
									Callback<RefreshTokenResponse> tokenCallback) {
							}

							@Override
							public void onRefreshTokenExpired(int errorCode) {
								presenter.navigateToLoginScreen();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<MemberStatistics> call, Throwable t) {
				// Cloned call and callback let the presenter enqueue the statistics request again.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}

	@Override
	public void fetchRedeemStatistics(final String authToken) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		// Same pattern as fetchStatistics but against the redeem-statistics endpoint, with its own
		// body type.
		axxessRestClient.fetchRedeemStatistics("Bearer " + authToken, deviceId).enqueue(new Callback<MemberRedeemStatistics>() {
			@Override
			public void onResponse(Call<MemberRedeemStatistics> call, Response<MemberRedeemStatistics> response) {
				if (response.isSuccessful()) {
					MemberRedeemStatistics memberRedeemStatistics = response.body();
					// Forwarded unchecked, as with the other two fetches.
					presenter.onRedeemStatisticsFetchedSuccessfully(memberRedeemStatistics);
				} else {
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
								// Re-issues the redeem-statistics request with the refreshed
								// token.
								fetchRedeemStatistics(authToken);
							}

							@Override
							public void onRefreshTokenFailed(Call<RefreshTokenResponse> tokenCall,
									Callback<RefreshTokenResponse> tokenCallback) {
							}

							@Override
							public void onRefreshTokenExpired(int errorCode) {
								presenter.navigateToLoginScreen();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<MemberRedeemStatistics> call, Throwable t) {
				// Same failure route as the other two methods: a cloned call, this callback and
				// the connection status.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}

}
