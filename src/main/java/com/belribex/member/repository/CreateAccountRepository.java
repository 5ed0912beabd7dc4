/*
 * Asks the server whether an email address is already known and hands the answer to observers
 * through a LiveData. A caller subscribes via getEmailResponse and then calls checkEmailPresent.
 * Each successful reply replaces the held value, while an error status is only logged and a
 * transport failure publishes nothing, so observers see no change in those cases.
 */
package com.belribex.member.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.AxxessApplication;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.EmailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountRepository {
    private static final String TAG = CreateAccountRepository.class.getSimpleName();

    /**
     * Created once per repository, so every check overwrites the same holder and a late subscriber
     * receives the most recent result.
     */
    private MutableLiveData<EmailResponse> checkMailMutableLiveData;

    public CreateAccountRepository() {
        checkMailMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Exposed as read-only LiveData so callers can observe the result but not set it.
     */
    public LiveData<EmailResponse> getEmailResponse(){
        return checkMailMutableLiveData;
    }

    public void checkEmailPresent(String email){
        AxxessRestClient axxessRestClient = ServiceGenerator.createService(AxxessRestClient.class);
        Call<EmailResponse> mailResponseCall = axxessRestClient.checkEmail(email);

        String deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        mailResponseCall.enqueue(new Callback<EmailResponse>() {
            @Override
            public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {
                if (response.isSuccessful()){
                    checkMailMutableLiveData.setValue(response.body());
                } else {
                    Log.i(TAG, "onResponse: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<EmailResponse> call, Throwable t) {

            }
        });
    }
}
