/*
 * Loads the signed-in customer's details and passes them, with their membership list, to the
 * presenter. Each request sends a bearer token and the device id. A 401 starts the inherited token
 * refresh. If the refresh succeeds, this fetch runs again with the new token. If the refresh
 * reports an expired token, the user is sent to the login screen. Transport failures reach onError
 * with a cloned call, this callback and the inherited connection status.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.MembershipCardsPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipCardsInteractorImpl extends BaseInteractor implements MembershipCardsInteractor {
	
	private static final String TAG = MembershipCardsInteractorImpl.class.getSimpleName();
	
	private MembershipCardsPresenter presenter;
	
	public MembershipCardsInteractorImpl( MembershipCardsPresenter presenter ) {
		super(presenter.getContext());
		if( presenter == null )
			throw new NullPointerException("presenter can not be NULL");
		this.presenter = presenter;
	}

	@Override
	public void fetchCustomerDetails(final String authToken) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		// Falls back to an empty device id when the application holds no device info.
		String deviceId =  (AxxessApplication.getInstance().getDeviceInfo() != null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId():"";
		axxessRestClient.fetchCustomerDetails("Bearer " + authToken, deviceId).enqueue(new Callback<CustomerDetails>() {
			@Override
			public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
				if (response.isSuccessful()) {
					CustomerDetails customerDetails = response.body();
					// The presenter is told of success even when the body is null. Only the
					// membership-list step below checks for a null body.
					presenter.onCustomerDetailsFetchedSuccessfully(customerDetails);
					if (customerDetails != null) {
						presenter.onMembershipCardsFetchedSuccessfully(customerDetails.getMembershipList());
					}
				} else {
					// Only a 401 is handled. The listener re-runs this method with the token it
					// receives, so a 401 on the retry starts another refresh.
					if (response.code() == 401) {
						refreshAuthToken(new OnRefreshTokenListener() {
							@Override
							public void onRefreshTokenSuccess(String authToken) {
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
					}
				}
			}

			@Override
			public void onFailure(Call<CustomerDetails> call, Throwable t) {
				// A Retrofit call can run only once, so call.clone() gives the presenter an
				// unexecuted copy that it can enqueue again.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}
}
