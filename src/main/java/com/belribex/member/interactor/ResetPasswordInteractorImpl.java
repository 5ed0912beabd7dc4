/*
 * Sends a password-reset request for an email and maps the outcome onto presenter calls. The class
 * does not extend BaseInteractor, so there is no token refresh, and it defines its own
 * checkConnection for the failure path. Success, status 400 and status 401 each have a presenter
 * call. The status code of every unsuccessful response is logged.
 */
package com.belribex.member.interactor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.presenter.ResetPasswordPresenter;
import com.belribex.member.presenter.ResetPasswordPresenterImpl;

import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordInteractorImpl implements ResetPasswordInteractor{

	private static final String TAG = ResetPasswordPresenterImpl.class.getSimpleName();
	private ResetPasswordPresenter presenter;
	
	public ResetPasswordInteractorImpl( ResetPasswordPresenter presenter ) {
		if( presenter == null )
			throw new NullPointerException("presenter can not be NULL");
		this.presenter = presenter;
	}

	@Override
	public void resetPassword(final String email) {
		final AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
		// Holds the device id, or an empty string when the application has no device info.
		final String deviceToken = (AxxessApplication.getInstance().getDeviceInfo()!=null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
		axxessRestClient.resetPassword(email,deviceToken).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					presenter.onPasswordResetSuccessfully();
				} else {
					Log.i(TAG, "onResponse: " + response.code());
					// A 401 goes straight to the login screen with no refresh attempt. A 400 maps
					// to the err_reset_email_not_present string.
					if (response.code() == 401) {
						presenter.navigateToLoginScreen();
					}else if(response.code()==400){
						presenter.onError(R.string.err_reset_email_not_present);
					}
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				// call.clone() gives the presenter an unexecuted copy of the reset request,
				// together with this Callback.
				presenter.onError(call.clone(), this, checkConnection());
			}
		});
	}
	
	/**
	 * Repeats the probe in OpenIdFinishLoginInteractorImpl, so a change to the status codes must
	 * be made in both. A reply other than 200 leaves status at 0.
	 */
	public int checkConnection() {
		int status = 0;  // 0 - no active network, 1 - reachable, 2 - connection check failed
		ConnectivityManager cm = (ConnectivityManager) presenter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			try {
				HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.google.com").openConnection());
				// Only the connect phase is bounded, at 300 ms. A timeout there is caught below
				// and yields 2.
				urlc.setConnectTimeout(300);
				urlc.connect();
				if (urlc.getResponseCode() == 200) {
					status = 1;
				}
			} catch (Exception e) {
				status =  2;
			}
		}
		return status;
	}
}
