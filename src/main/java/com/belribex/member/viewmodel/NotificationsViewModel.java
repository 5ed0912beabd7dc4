/*
 * Loads the current customer's notifications, deletes them and marks them as seen, all through a
 * NotificationRepository. The access token is read from the application's current customer on each
 * call. Fetched notifications come back through the repository's LiveData. ifShowProgress carries
 * a spinner flag that fetchNotifications raises and callers must lower.
 */
package com.belribex.member.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.AxxessApplication;
import com.belribex.member.model.GetNotificationsResponse;
import com.belribex.member.repository.NotificationRepository;

public class NotificationsViewModel extends AndroidViewModel {
    private static final String TAG = NotificationsViewModel.class.getSimpleName();
    private NotificationRepository notificationRepository;
    private MutableLiveData<Boolean> ifShowProgress = new MutableLiveData<>();

    public NotificationsViewModel(Application application) {
        super(application);
        this.notificationRepository = new NotificationRepository(application);
        setIfShowProgress(null);
    }

    public void setIfShowProgress(Boolean isShowProgress) {
        ifShowProgress.setValue(isShowProgress);
    }

    public LiveData<Boolean> ifMustShowProgress() {
        return ifShowProgress;
    }

    public LiveData<GetNotificationsResponse> onNotificationsFetchedSuccessfully() {
        return notificationRepository.onNotificationsFetchedSuccessfully();
    }



    /**
     * With no signed-in customer the fetch still runs, but with an empty token, so how an
     * anonymous request is handled is up to the repository.
     */
    public void fetchNotifications() {
        setIfShowProgress(true);

        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String currentToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            notificationRepository.fetchNotifications(currentToken);
        } else {
            notificationRepository.fetchNotifications("");
        }
    }

    /**
     * Does nothing when no customer is signed in. Unlike fetchNotifications, it neither sends an
     * empty token nor raises the progress flag.
     */
    public void deleteNotification(int notificationId) {
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String currentToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            notificationRepository.deleteNotification(currentToken, notificationId);
        }
    }

    /**
     * Also skipped when signed out. The timestamp is not chosen here; only the token is passed on.
     */
    public void sendNotificationsLastSeenTimestamp() {
        if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
            String currentToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            notificationRepository.sendNotificaitonsSeenTimestamp(currentToken);
        }
    }
}
