/*
 * Backs a sign-in screen: it validates the typed user name and password and publishes the verdict
 * as a LoginFormState, and it forwards sign-in, market, customer-details and device-info requests
 * to a LoginRepository. Results arrive through the repository's LiveData, which the getters here
 * pass through unchanged. The ifShowProgress flag drives a spinner: signIn and getAllMarkets raise
 * it, but nothing here lowers it, so lowering it is left to callers through setIfShowProgress.
 * Every setValue here must run on the main thread.
 */
package com.belribex.member.viewmodel;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.ActiveMarketsResponse;
import com.belribex.member.model.Customer;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.DeviceInfo;
import com.belribex.member.model.LoginFormState;
import com.belribex.member.repository.LoginRepository;

public class LoginViewModel extends AndroidViewModel {
    private static final String TAG = LoginViewModel.class.getSimpleName();
    private Application application;
    private MutableLiveData<Boolean> ifShowProgress = new MutableLiveData<>();
    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();

    private LoginRepository loginRepository;

    private String enteredUserName;
    private String enteredPassword;

    private DeviceInfo deviceInfo;


    private TelephonyManager telManager;

    public LoginViewModel(Application application) {
        super(application);
        this.application = application;
        loginRepository = new LoginRepository(application);
        // Setting null means observers receive null, meaning no request has started yet, which is
        // distinct from true or false.
        setIfShowProgress(null);

    }

    public LiveData<LoginFormState> getLoginFormState() { return loginFormState; }

    public void setIfShowProgress(Boolean isShowProgress) {
        ifShowProgress.setValue(isShowProgress);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }


    public LiveData<Customer> onSignInSuccessful() {
        return loginRepository.onSignInSuccessful();
    }

    public LiveData<CustomerDetails> onCustomerDetailsFetchedSuccessfully() {
        return loginRepository.onCustomerDetailsFetchedSuccessfully();
    }

    public LiveData<ActiveMarketsResponse> onMarketsFetchedSuccessful() {
        return loginRepository.onMarketsFetchedSuccessful();
    }

    /**
     * The credentials are stored before the request is handed over. The outcome is not returned
     * here; it is published through onSignInSuccessful.
     */
    public void signIn(String userName, String password) {
        setIfShowProgress(true);
        enteredUserName = userName;
        enteredPassword = password;

        loginRepository.signIn(userName,password);
    }

    public void getAllMarkets() {
        setIfShowProgress(true);
        loginRepository.getAllMarkets();
    }

    public void fetchCustomerDetails(String token) {
        loginRepository.fetchCustomerDetails(token);
    }

    /**
     * Serializes the application-wide DeviceInfo, not the deviceInfo field. serializeNulls makes
     * null properties go out as explicit JSON nulls instead of being dropped. getDeviceInfo must
     * be non-null: a null becomes JsonNull, and getAsJsonObject then throws IllegalStateException.
     */
    public void sendDeviceInfoToServer() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        JsonObject deviceInfoJson = gson.toJsonTree(AxxessApplication.getInstance().getDeviceInfo()).getAsJsonObject();
        loginRepository.sendDeviceInfo(deviceInfoJson);


    }



    public void loginDataChanged(String userName, String password) {

        if(!isUserNameValid(userName)){

            loginFormState.setValue(new LoginFormState(R.string.err_invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.err_invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }

    }

    private boolean isUserNameValid(String userName) {
        if (userName == null) {
            return false;
        }
        if (!userName.contains("@")) {
            return false;
        }
        if (userName.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(userName).matches();
        } else {
            return !userName.trim().isEmpty();
        }
    }

    private boolean isPasswordValid(String password) {
        // Length is measured after trimming, so six characters are needed once edge spaces are
        // removed: "  12345  " fails and "123456" passes.
        return password != null && password.trim().length() > 5;
    }
}
