/*
 * Backs the payment screen. It switches the customer's market, reloads customer details, and hands
 * order creation to a separate PaymentInteractor. Both REST calls send the bearer token and device
 * id. A 401 starts a token refresh that repeats the call with the new token, or routes to login
 * when the refresh has expired. Other error statuses are wrapped in AxxessCustomerException built
 * from the error-body text, and only its message reaches the presenter. Transport failures reach
 * onError with a cloned call and the inherited connection status. The listener passed in goes only
 * to the PaymentInteractor.
 */
package com.belribex.member.interactor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalvelix.exception.AxxessCustomerException;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Market;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.PaymentDetailsPresenter;
import com.belribex.member.view.activity.signature2.PaymentInteractor;
import com.belribex.member.view.activity.signature2.PaymentListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetailsInteractorImpl extends BaseInteractor implements PaymentDetailsInteractor{
	
	private static final String TAG = PaymentDetailsInteractorImpl.class.getSimpleName();
	
	private PaymentDetailsPresenter presenter;
	/**
	 * Package-private. Created once in the constructor and used only by createOrder.
	 */
	PaymentInteractor paymentInteractor;

	/**
	 * Two contexts are in play: the presenter's context goes to the base class, and the context
	 * argument goes only to the PaymentInteractor.
	 */
	public PaymentDetailsInteractorImpl(PaymentDetailsPresenter presenter, PaymentListener listener, Context context) {
		super(presenter.getContext());
		if( presenter == null )
			throw new NullPointerException("presenter can not be NULL");
		this.presenter = presenter;
		paymentInteractor = new PaymentInteractor(context,listener);
	}

	@Override
	public void createOrder(String authToken,JsonObject jsonObject){
		// Delegates with a null third argument and a fixed 1. Nothing in this class hears back
		// from the call.
		paymentInteractor.createOrder(authToken,jsonObject,null, 1);
	}

	@Override
	public void changeMarket(final String authToken, final Market market) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		// Only the market's name is sent. A null market throws before any request is made.
		axxessRestClient.changeMarket("Bearer " + authToken, market.getName(), deviceId).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					presenter.onMarketChangedSuccessfully();
				} else {
					try {
						// After the refresh starts, the request is repeated with the new token
						// and no error is reported for the 401.
						if (response.code() == 401) {
							refreshAuthToken(new OnRefreshTokenListener() {
								@Override
								public void onRefreshTokenSuccess(String authToken) {
									changeMarket(authToken, market);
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
							// Keeps a 401 from falling through to the error-body parsing below.
							return;
						}
						// string() reads and consumes the error body. The raw text becomes the
						// exception's input, and the presenter receives only the resulting
						// message.
						AxxessCustomerException exception = new AxxessCustomerException(response.errorBody().string());
						presenter.onError(exception.getMessage());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				// Cloned call and this callback let the presenter enqueue the market change again.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}

	@Override
	public void fetchCustomerDetails(final String authToken) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		axxessRestClient.fetchCustomerDetails("Bearer " + authToken, deviceId).enqueue(new Callback<CustomerDetails>() {
			@Override
			public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
				if (response.isSuccessful()) {
					CustomerDetails customerDetails = response.body();
					// Only the details are forwarded here, not a membership list. A null body is
					// passed on unchecked.
					presenter.onCustomerDetailsFetchedSuccessfully(customerDetails);
				} else {
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
								// The refreshed token is used for the retry; the token originally
								// passed in is not reused.
								fetchCustomerDetails(authToken);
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
						// Non-401 errors take the same error-body path as changeMarket.
						try {
							AxxessCustomerException exception = new AxxessCustomerException(response.errorBody().string());
							presenter.onError(exception.getMessage());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<CustomerDetails> call, Throwable t) {
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}
}
