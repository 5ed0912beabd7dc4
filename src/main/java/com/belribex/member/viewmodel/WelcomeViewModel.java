/*
 * Drives a welcome screen by requesting member statistics and a background from a
 * WelcomeRepository, then passing that repository's LiveData through. Both requests go out only
 * for a signed-in customer, using the access token read from the application at call time. Each
 * fetch raises the progress flag, which nothing here lowers.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.AxxessApplication;
import com.belribex.member.model.BackgroundResponse;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.repository.WelcomeRepository;

public class WelcomeViewModel extends AndroidViewModel {
    private static final String TAG = WelcomeViewModel.class.getSimpleName();

    WelcomeRepository welcomeRepository;

    private MutableLiveData<Boolean> ifShowProgress = new MutableLiveData<>();

    public WelcomeViewModel(Application application) {
        super(application);

        this.welcomeRepository = new WelcomeRepository(application);
        setIfShowProgress(null);
    }

    public void setIfShowProgress(Boolean isShowProgress) {
        ifShowProgress.setValue(isShowProgress);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }

    public LiveData<MemberStatistics> onStatisticsFetchedSuccessfully(){
        return welcomeRepository.onStatisticsFetchedSuccessfully();
    }

    /**
     * Hands out the repository's MutableLiveData itself, so a holder of it can also set values.
     */
    public MutableLiveData<BackgroundResponse> onBackgroundFetchedSucessfully(){
        return welcomeRepository.onBackgroundFetchedSucessfully();
    }

    /**
     * The flag is raised even when no customer is signed in, in which case no request is made. The
     * background request also sends the application's last known latitude and longitude.
     */
    public void fetchBackgroundIP() {
        setIfShowProgress(true);

        double latitude = AxxessApplication.getInstance().getLastKnownLat();
        double longitude = AxxessApplication.getInstance().getLastKnownLng();

        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

            welcomeRepository.fetchBackgroundIP(accessToken, latitude, longitude);
        }
    }

    /**
     * Same order as fetchBackgroundIP: progress is raised first, and the statistics request is
     * sent only when a customer is signed in.
     */
    public void fetchStatistics() {
        setIfShowProgress(true);
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String currentToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

            welcomeRepository.fetchStatistics(currentToken);
        }
    }


}
