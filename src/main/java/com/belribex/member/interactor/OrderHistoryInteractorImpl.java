/*
 * Fetches the customer's order history for the presenter. It sends the literal media type
 * application/json, the bearer token, a caller-supplied JSON body and the device id. A successful
 * body goes straight to the presenter. A 401 starts a token refresh that re-issues the same fetch
 * with the new token and body, or sends the user to login if the refresh has expired. Other error
 * statuses and transport failures both reach onError with a cloned call and the inherited
 * connection status.
 */
package com.belribex.member.interactor;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.OrderHistoryResponse;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.OrderHistoryPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryInteractorImpl extends BaseInteractor implements OrderHistoryInteractor{

	private static final String TAG = OrderHistoryInteractorImpl.class.getSimpleName();
	private OrderHistoryPresenter presenter;

	public OrderHistoryInteractorImpl(OrderHistoryPresenter presenter) {
		super(presenter.getContext());
		if( presenter == null )
			throw new NullPointerException("presenter can not be NULL");
		this.presenter = presenter;
	}

	@Override
	public void fetchOrderHistoryItems(final String authToken,final JsonObject jsonObject) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		// Empty device id when the application holds no device info.
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		axxessRestClient.fetchOrderHistoryItems("application/json","Bearer " + authToken,jsonObject, deviceId).enqueue(new Callback<OrderHistoryResponse>() {
			@Override
			public void onResponse(Call<OrderHistoryResponse> call,Response<OrderHistoryResponse> response) {
				if (response.isSuccessful()) {
					OrderHistoryResponse orderHistoryResponse = response.body();
					// Body passed on as is, so the presenter must allow a null value.
					presenter.onOrderHistoryItemsFetchedSuccessfully(orderHistoryResponse);
				} else {
					// Statuses other than 401 are reported to the presenter as errors.
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
								// jsonObject is final, so the retried request reuses the same
								// query body.
								fetchOrderHistoryItems(authToken,jsonObject);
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
					} else {
						// Here this is the anonymous Callback. The presenter receives it with the
						// cloned call, exactly as on a transport failure.
						presenter.onError(call.clone(), this, checkConnection());
					}
				}
			}

			@Override
			public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}
}
