/*
 * Sends a customer's edited profile fields to the server with a bearer token and reports the
 * updated details, or an error, to the EditProfilePresenter. The request runs asynchronously
 * through a Retrofit callback. On an HTTP 401 the inherited refreshAuthToken is asked for a new
 * token; when it succeeds, updateProfileDetails runs again with that token and the same details,
 * and an expired refresh sends the user to the login screen. Other error statuses become a message
 * through AxxessCustomerException. Transport failures pass a cloned call, the callback and the
 * inherited checkConnection result to the presenter.
 */
package com.belribex.member.interactor;

import com.zalvelix.exception.AxxessCustomerException;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BaseInteractor;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.RefreshTokenResponse;
import com.belribex.member.presenter.EditProfilePresenter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileInteractorImpl extends BaseInteractor implements EditProfileInteractor {

    private static final String TAG = EditProfileInteractorImpl.class.getSimpleName();
    /**
     * Receives the results, and through the base constructor also supplies the Context.
     */
    private EditProfilePresenter _presenter;

    public EditProfileInteractorImpl(EditProfilePresenter editProfilePresenter) {
        super(editProfilePresenter.getContext());
        if (editProfilePresenter == null)
            throw new NullPointerException("presenter can not be NULL");
        this._presenter = editProfilePresenter;
    }

    /**
     * Sends only first and last name, gender, birthdate, both phones, email, the offers flag and
     * the device id; the address, city, state and market held in the same details are not sent.
     */
    @Override
    public void updateProfileDetails(final String accessToken, final CustomerDetails customerDetails) {
        //Create retrofit object
        AxxessRestClient service = ServiceGenerator.createService(
                AxxessRestClient.class);

        final String _username = customerDetails.getEmail();
        String _firstName = customerDetails.getFirstName();
        String _lastName = customerDetails.getLastName();
        String _gender = null;

        if (customerDetails.getGender() != null) {
            // The enum name is lowercased, so a constant ABC is sent as "abc"; a null gender stays
            // null.
            _gender = customerDetails.getGender().name().toLowerCase();
        }

        String _dob = customerDetails.getBirthdate();
        // A birthdate that Is.empty reports as empty is sent as null.
        if (Is.empty(_dob)) {
            _dob = null;
        }
        final String _phone = customerDetails.getPhone();
        final String _mobilePhone = customerDetails.getMobile();

        boolean _isNotifyForNewOffers = customerDetails.isNotifyForNewOffers();

        String _deviceId = "";
        if (AxxessApplication.getInstance().getDeviceInfo() != null) {
            _deviceId = AxxessApplication.getInstance().getDeviceInfo().getDeviceId();
        }

        // The token gets a "Bearer " prefix, so "xyz" becomes "Bearer xyz"; argument order must
        // follow the updateProfileDetails declaration, and the empty string is a fixed value.
        Call<CustomerDetails> call = service.updateProfileDetails(
                "Bearer " + accessToken,
                _firstName,
                _lastName,
                _gender,
                _dob,
                _phone,
                _mobilePhone,
                _username,
                "",
                _isNotifyForNewOffers,
                _deviceId
        );

        call.enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                if (response.isSuccessful()) {
                    CustomerDetails updatedDetails = response.body();
                    _presenter.onUpdateProfileDetailsSuccessful(updatedDetails);
                } else if (response.code() == 401) {
                    refreshAuthToken(new OnRefreshTokenListener() {
                        @Override
                        public void onRefreshTokenSuccess(String accessToken) {
                            // Retries the whole request with the refreshed token; customerDetails
                            // is captured as final, so the retry resends the same values.
                            updateProfileDetails(accessToken, customerDetails);
                        }

                        @Override
                        public void onRefreshTokenExpired(int errorCode) {
                            _presenter.navigateToLoginScreen();
                        }

                        @Override
                        public void onRefreshTokenFailed(Call<RefreshTokenResponse> call, Callback<RefreshTokenResponse> callback) {

                        }
                    });
                } else {
                    try {
                        AxxessCustomerException EL = new AxxessCustomerException(response
                                .errorBody().string());
                        _presenter.onError(EL.getMessage());
                    } catch (IOException e) {
                        // A failed read of the error body only prints the stack trace; the
                        // presenter is not told.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
                // The call is cloned because an executed Retrofit Call cannot be enqueued twice.
                _presenter.onError(call.clone(), this, checkConnection());
            }
        });
    }
}
