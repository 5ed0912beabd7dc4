/*
 * Fetches timezone information from the REST service asynchronously and stores a successful result
 * on the application singleton, where other code can read it. Nothing is returned to the caller.
 * An unsuccessful response or a network failure leaves the stored value unchanged.
 */
package com.belribex.member.interactor;

import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.TimezoneInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimezoneInfoInteractorImpl implements TimezoneInfoInteractor {
    private static final String TAG = TimezoneInfoInteractorImpl.class.getSimpleName();

    @Override
    public void fetchTimezoneInfo() {
        AxxessRestClient client = ServiceGenerator.createService(AxxessRestClient.class);

        Call<TimezoneInfo> call = client.fetchTimezoneInfo();
        call.enqueue(new Callback<TimezoneInfo>() {
            @Override
            public void onResponse(Call<TimezoneInfo> call, Response<TimezoneInfo> response) {
                if (response.isSuccessful()) {
                    final TimezoneInfo info = response.body();
                    // Retrofit can give a null body for a successful response with no content.
                    // That value is stored as it is.
                    AxxessApplication.getInstance().setTimezoneInfo(info);
                }
            }

            @Override
            public void onFailure(Call<TimezoneInfo> call, Throwable t) {}
        });
    }
}
