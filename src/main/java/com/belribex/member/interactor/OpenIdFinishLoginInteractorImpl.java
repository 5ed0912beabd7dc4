/*
 * Registers a customer from a Facebook sign-in and reports the result to the presenter. The class
 * does not extend BaseInteractor, so it has no token refresh and defines its own checkConnection.
 * The failure callback uses that method to tell the presenter whether there is no network, the
 * probe host answered, or the probe threw. Every unsuccessful HTTP status becomes one generic
 * unknown-error message.
 */
package com.belribex.member.interactor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Customer;
import com.belribex.member.presenter.OpenIdFinishLoginPresenter;

import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenIdFinishLoginInteractorImpl implements OpenIdFinishLoginInteractor {

	private static final String TAG = OpenIdFinishLoginInteractorImpl.class
			.getSimpleName();
	private OpenIdFinishLoginPresenter presenter;
	/**
	 * Fixed open-ID type sent with every registration from this class.
	 */
	private static final String OPEN_ID_TYPE_FACEBOOK = "facebook";

	public OpenIdFinishLoginInteractorImpl(
			OpenIdFinishLoginPresenter presenter) {
		if (presenter == null)
			throw new NullPointerException("presenter can not be NULL");
		this.presenter = presenter;
	}

	@Override
	public void registerWithFacebook(String deviceToken, String email,
			String firstName, String lastName,String facebookToken) {
		AxxessRestClient axxessRestClient = ServiceGenerator
				.createService(AxxessRestClient.class);
		// Empty device id when the application holds no device info.
		String deviceId = (AxxessApplication.getInstance().getDeviceInfo()!=null) ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "";
		// Sends the fixed facebook type and the literal platform string android alongside the
		// Facebook token and the names. Argument order must match the REST client's
		// registerWithFacebook signature.
		axxessRestClient.registerWithFacebook(deviceToken,
				OPEN_ID_TYPE_FACEBOOK, facebookToken, firstName, lastName,
				"android", null ,deviceId).enqueue(
				new Callback<Customer>() {
					@Override
					public void onResponse(Call<Customer> call,
							Response<Customer> response) {
						if (response.isSuccessful()) {
							Customer customer = response.body();
							presenter
									.onCustomerRegisteredSuccessfully(customer);
						} else {
							// Every non-2xx status, 401 included, maps to the same
							// err_unknown_error string.
							presenter
									.onError(R.string.err_unknown_error);
						}
					}

					@Override
					public void onFailure(Call<Customer> call, Throwable t) {
						// call.clone() gives the presenter a fresh, unexecuted copy of the
						// registration request together with this callback.
						presenter.onError(call.clone(), this, checkConnection());
					}
				});
	}

	/**
	 * The result is computed by probing a fixed public HTTPS host, and only after the system
	 * reports an active network.
	 */
	public int checkConnection() {
		int status = 0;  // 0 - no active network, 1 - reachable, 2 - connection check failed
		ConnectivityManager cm = (ConnectivityManager) presenter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			try {
				HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.google.com").openConnection());
				urlc.setConnectTimeout(300);
				urlc.connect();
				// A host that answers with anything but 200 leaves status at 0, the same value as
				// no active network.
				if (urlc.getResponseCode() == 200) {
					status = 1;
				}
			} catch (Exception e) {
				// A connect timeout after 300 ms, or any other exception from opening or reading
				// the connection, lands here.
				status =  2;
			}
		}
		return status;
	}
}
