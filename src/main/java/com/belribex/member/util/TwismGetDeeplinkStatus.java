/*
 * Fetches a deeplink status for the current customer through WelcomeRepository and keeps the
 * latest value in a static field that any code can read through getStatus. init subscribes
 * twismDeeplinkStatusObserver to the repository's LiveData and only then starts the fetch, so the
 * reply lands in status. Until a value arrives, getStatus returns "active".
 */
package com.belribex.member.util;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belribex.member.AxxessApplication;
import com.belribex.member.repository.WelcomeRepository;

public class TwismGetDeeplinkStatus extends AndroidViewModel {

    private final WelcomeRepository welcomeRepository;
    /**
     * Static, so it is shared by every instance and outlives the view model; each value the
     * LiveData emits overwrites it.
     */
    private static String status = "active";

    public LiveData<String> onTwismDeeplinkGeneralStatusFetchedSuccessfully() {
        return welcomeRepository.onTwismDeeplinkGeneralStatusFetchedSuccessfully();
    }

    public Observer<String> twismDeeplinkStatusObserver = new Observer<String>() {
        @Override
        public void onChanged(String response) {
            status = response;
        }
    };

    public static String getStatus() {
        return status;
    }

    public TwismGetDeeplinkStatus(Application application) {
        super(application);
        welcomeRepository = new WelcomeRepository(application);
    }

    public void init(Context context) {
        // Falls back to 0 when no customer is signed in, and the fetch still runs with that id.
        long customerId = AxxessApplication.getInstance().getCurrentCustomer() != null ?
                AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId() : 0;
        // The context must also be a LifecycleOwner, such as an activity, or the cast throws
        // ClassCastException.
        welcomeRepository.onTwismDeeplinkGeneralStatusFetchedSuccessfully()
                .observe((LifecycleOwner) context, twismDeeplinkStatusObserver);
        welcomeRepository.fetchTwismDeeplinkGeneralStatus(customerId, context);
    }
}
