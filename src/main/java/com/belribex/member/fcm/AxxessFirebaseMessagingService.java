/*
 * Receives Firebase Cloud Messaging pushes and acts on the data payload's notificationType. Promo
 * offers and post-redeem messages become local notifications. Account suspension sets the app's
 * flag and, when the application reports an active activity, logs the user out. Card,
 * card-suspension and order events fetch the customer details again, store them on the current
 * customer and ask the visible screen to refresh if it is one of three known activities. The
 * activity captured in onMessageReceived is kept in a field that handleAccountSuspend reads. The
 * notification channel object is built once per service instance and is registered before each
 * notification is posted.
 */
package com.belribex.member.fcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.AxxessRestClient;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.interactor.HomeInteractor;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.activity.LocationActivity;
import com.belribex.member.view.activity.LoginActivity;
import com.belribex.member.view.activity.MembershipCardsActivity;
import com.belribex.member.view.activity.OrderHistoryActivity;
import com.belribex.member.viewmodel.ApplicationViewModel;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AxxessFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Captured from the application on each data message before dispatch; null means no active
     * activity, which changes how a suspension is handled.
     */
    private Activity activeActivity;
    private static final String TAG = AxxessFirebaseMessagingService.class.getSimpleName();

    private ApplicationViewModel applicationViewModel;
    private HomeInteractor interactor;
    NotificationManager notificationChannelManager;

    NotificationChannel channel = null;

    /**
     * Both kinds of notification post under this one ID, so a new promo or redeem notification
     * replaces whichever one is showing.
     */
    private final int NOTIFICATION_ID = 750206530;
    private final String CHANNEL_ID = "axxess_channel_01";
    private final String CHANNEL_ID_NAME = "AxxessCard";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages whose data map is empty are ignored; only data entries drive the handling
        // below.
        if(remoteMessage.getData().size() > 0) {
            activeActivity = AxxessApplication.getInstance().getActiveActivity();
            handleMessage(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token argument is not used here; only the application's updateFirebaseToken is
        // called.
        AxxessApplication.getInstance().updateFirebaseToken();
    }

    private void handleMessage(RemoteMessage remoteMessage) {
        // A missing or unknown type falls through with no action. CARD_ACTIVATED, CARD_SUSPENDED
        // and ORDER_CREATED all lead to the same customer-details refresh.
        String notificationType = remoteMessage.getData().get("notificationType");
        if(notificationType != null) {
            if(notificationType.equals("PROMO_OFFER")) {
                handlePromoOfferNotification(remoteMessage);
            } else if(notificationType.equals("AFTER_REDEEM")) {
                handleAfterRedeemNotification(remoteMessage);
            } else if(notificationType.equals("ACCOUNT_SUSPENDED")) {
                handleAccountSuspend();
            } else if(notificationType.equals("ACCOUNT_ENABLED")) {
                // Only the flag is cleared; no screen is opened.
                AxxessApplication.getInstance().setAccSuspend(false);
            }else if(notificationType.equals("CARD_ACTIVATED")) {
                handleCardActivated();
            } else if (notificationType.equals("CARD_SUSPENDED")) {
                handleCardActivated();
            } else if (notificationType.equals("REDEEM_REVERTED")) {
                // reverted redemptions need no handling
            } else if (notificationType.equals("ORDER_CREATED")) {
                handleCardActivated();
            }
        }
    }

    private void handleAccountSuspend() {
        // With no active activity only the suspend flag is set, and the logout happens only when
        // an activity is showing.
        if(activeActivity == null) {
            AxxessApplication.getInstance().setAccSuspend(true);
        } else {

            AxxessApplication.getInstance().setAccSuspend(true);

            // Session data and stored preferences are cleared before the login screen opens.
            // NEW_TASK lets a service start an activity, and CLEAR_TASK removes the existing back
            // stack.
            AxxessApplication.getInstance().clearSessionData();
            clearUserCredentials();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
        }

    }

    private void handleCardActivated() {
        // No refresh happens when no customer is signed in, since the request needs that
        // customer's access token.
        if(AxxessApplication.getInstance().getCurrentCustomer() != null) {
            fetchCustomerDetails(AxxessApplication.getInstance().getCurrentCustomer().getAccessToken());
        }
    }

    private void handleAfterRedeemNotification(RemoteMessage remoteMessage) {
        createNotificationChannel();
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        // A missing title or body becomes an empty string, so the notification is still posted.
        if(title == null) {
            title = "";
        }

        if(body == null) {
            body = "";
        }
        long when = System.currentTimeMillis();
        // Tapping opens the login screen. Request code 0 with FLAG_UPDATE_CURRENT makes this
        // PendingIntent share its slot with the promo one, and the latest one's extras replace the
        // earlier ones.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void handlePromoOfferNotification(RemoteMessage remoteMessage) {
        createNotificationChannel();

        String offerIdValue = remoteMessage.getData().get("offerId");
        String locationIdValue = remoteMessage.getData().get("locationId");
        String badgeValue = remoteMessage.getData().get("badge");
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        String notificationViewType = remoteMessage.getData().get("type");
        Boolean displayUI = true;

        // a missing type is treated like a badge-only notification
        if(notificationViewType == null || notificationViewType.equals("BADGE_ONLY")) {
            displayUI = false;
        }

        if(title == null) {
            title = "";
        }

        if(body == null) {
            body = "";
        }

        // The badge value must be a decimal integer or parseInt throws. The count is saved under
        // badge_count as a long and applied to the launcher icon even when no notification is
        // shown.
        if(badgeValue != null) {
            int badgeCount = Integer.parseInt(badgeValue);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("badge_count", badgeCount);
            editor.apply();

            ShortcutBadger.applyCount(this, badgeCount);
        }

        if(displayUI) {
            long when = System.currentTimeMillis();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Location and offer IDs are handed to the login screen as long extras, and each must
            // parse as a long or parseLong throws.
            if(locationIdValue != null) {
                intent.putExtra("selected_location", Long.parseLong(locationIdValue));
            }
            if(offerIdValue != null) {
                intent.putExtra("selected_offer_id", Long.parseLong(offerIdValue));
            }
            intent.putExtra("TEST", "TEST");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    /**
     * Builds an ongoing, auto-cancelling notification with the given title and text; any exception
     * while building is logged and yields null.
     */
    private Notification createNotification(Context context, String channelId, int notificationId, String title, String message) {
        try {
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setOnlyAlertOnce(false)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .build();
            return notification;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel object is cached in the field but registered on every call; registering
            // the same channel ID again does not create a second channel.
            if(channel == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID_NAME, importance);
                // On API 26 and above these channel settings, no sound and badges shown, apply to
                // every notification posted on this channel.
                channel.setSound(null, null);
                channel.setShowBadge(true);
            }
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    private void clearUserCredentials() {
        // Clears every entry in the app's private preferences file, but keeps the saved username
        // and password when a username was stored.
        SharedPreferences preferences = getSharedPreferences("com.belribex.member", MODE_PRIVATE);
        String userName = preferences.getString("prefs_entered_username", null);
        if(userName != null) {
            String password = preferences.getString("prefs_entered_password", null);
            SharedPreferences.Editor editor = preferences.edit();
            // The first apply commits the clear; the same editor then puts back the two saved
            // values, and the second apply writes them.
            editor.clear();
            editor.apply();
            editor.putString("prefs_entered_username", userName);
            editor.putString("prefs_entered_password", password);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
        }

    }
    /**
     * Sends the token as a Bearer header together with the device ID, or an empty string when
     * device info is missing; the request runs asynchronously and its result is handled in the
     * callback.
     */
    public void fetchCustomerDetails(String authToken) {
        AxxessRestClient restClient = ServiceGenerator.createService(AxxessRestClient.class);
        Call<CustomerDetails> call = restClient.fetchCustomerDetails("Bearer " + authToken,  AxxessApplication.getInstance().getDeviceInfo() != null ? AxxessApplication.getInstance().getDeviceInfo().getDeviceId() : "");
        call.enqueue(new Callback<CustomerDetails>() {
            @Override
            public void onResponse(Call<CustomerDetails> call, Response<CustomerDetails> response) {
                if(response.isSuccessful()) {
                    CustomerDetails customerDetails = response.body();
                    // If the customer signed out while the request was running, the result is
                    // dropped.
                    if(AxxessApplication.getInstance().getCurrentCustomer() == null) {
                        return;
                    }
                    // setActiveMarket is applied to the fetched details before they replace the
                    // current customer's details.
                    customerDetails.setActiveMarket();
                    AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
                    Activity currentActivity = AxxessApplication.getInstance().getActiveActivity();
                    if(currentActivity != null) {
                        // Screens are matched by simple class name, ignoring case, and then cast;
                        // any other screen is left unchanged.
                        if (currentActivity.getClass().getSimpleName().equalsIgnoreCase("LocationActivity")) {
                            ((LocationActivity)currentActivity).refreshActivity();
                        } else if(currentActivity.getClass().getSimpleName().equalsIgnoreCase("MembershipCardsActivity")) {
                            ((MembershipCardsActivity)currentActivity).refreshPage();
                        }  else if(currentActivity.getClass().getSimpleName().equalsIgnoreCase("OrderHistoryActivity")) {
                            ((OrderHistoryActivity)currentActivity).refreshPage();
                        }
                    }
                }
            }

            // A failed request is ignored, and the stored details stay as they were.
            @Override
            public void onFailure(Call<CustomerDetails> call, Throwable t) {
            }

        });
    }
}
