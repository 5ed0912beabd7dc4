/*
 * Drives the app's Firebase messaging service with hand-built data messages and checks what each
 * notification type leads to: posted notifications and a stored badge count, a fresh fetch of
 * member details, sign-out on suspension, and a push subscribe request after a new token. Each
 * test first signs in or opens Home through the AppTest helpers, then calls the service's
 * callbacks directly. Posted notifications are read from Robolectric's shadow of the
 * NotificationManager, and server traffic from the request lines that `server` records. The token
 * test writes into Firebase's own preference store, reached by reflection, and removes its entry
 * afterwards.
 */
package com.belribex.member.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.LoginActivity;
import com.belribex.member.view.activity.MembershipCardsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public class AxxessFirebaseMessagingServiceTest extends AppTest {

    /**
     * Built and created when the test instance is made; JUnit 4 makes a new instance for each test
     * method, so no service state is carried from one test to the next.
     */
    private final AxxessFirebaseMessagingService service = Robolectric.buildService(AxxessFirebaseMessagingService.class).create().get();

    /** A data message as Firebase hands it to the service. */
    private void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("000000000000@gcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        service.onMessageReceived(message.build());
    }

    /**
     * Every notification currently posted. Tests cancel all of them before a check that reads
     * get(0), so that index is the notification just posted.
     */
    private static List<Notification> notifications() {
        return shadowOf(application().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aPromoOfferPostsANotificationAndTheBadgeAndAnAfterRedeemANotification() {
        openHome("alice@example.com", "secret1");

        receive("notificationType", "PROMO_OFFER", "offerId", "2", "locationId", "2", "badge", "3",
                "title", "New offer", "body", "20% off a pastry", "type", "ALERT");
        Notification promo = notifications().get(0);
        assertEquals("New offer", promo.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the PendingIntent so that its target and extras can be checked.
        Intent open = shadowOf(promo.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getLongExtra("selected_location", 0));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(application()).getLong("badge_count", 0));
        // Home is built after the message arrives, so the "Inbox (3)" tab label comes from the
        // badge count stored above.
        assertEquals("Inbox (3)", Robolectric.buildActivity(HomeActivity.class).setup().get().getViewPager().getTabAt(1).getText().toString());

        // Cleared so that the emptiness check below sees only what the BADGE_ONLY message posts.
        application().getSystemService(NotificationManager.class).cancelAll();
        receive("notificationType", "PROMO_OFFER", "offerId", "2", "locationId", "2", "badge", "4", "type", "BADGE_ONLY");
        assertTrue(notifications().isEmpty());
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(application()).getLong("badge_count", 0));

        // The list is empty at this point because BADGE_ONLY posted nothing, so get(0) is the
        // AFTER_REDEEM notification.
        receive("notificationType", "AFTER_REDEEM", "title", "Thank you", "body", "You saved $4.50");
        assertEquals("You saved $4.50", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // A promotion for no one offer carries no offer, location or badge.
        application().getSystemService(NotificationManager.class).cancelAll();
        receive("notificationType", "PROMO_OFFER", "title", "Weekend deals", "body", "New offers near you", "type", "ALERT");
        assertEquals("Weekend deals", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aCardMessageFetchesTheDetailsAgainAndASuspensionSignsOut() {
        openHome("alice@example.com", "secret1");
        CustomerDetails before = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
        receive("notificationType", "CARD_ACTIVATED");
        // != compares references: any newly fetched CustomerDetails object ends the wait, even if
        // its content is unchanged.
        waitUntil(() -> AxxessApplication.getInstance().getCurrentCustomer().getDetails() != before);
        assertEquals("SANTA_BARBARA_MARKET", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket().getName());

        receive("notificationType", "ACCOUNT_SUSPENDED");
        assertNull(AxxessApplication.getInstance().getCurrentCustomer());
        assertTrue(AxxessApplication.getInstance().getAccSuspend());
        next(LoginActivity.class);
        receive("notificationType", "ACCOUNT_ENABLED");
        assertFalse(AxxessApplication.getInstance().getAccSuspend());
    }

    @Test
    public void anOrderMessageRefreshesTheOpenCardsScreen() {
        ((NavigationView) openHome("alice@example.com", "secret1").findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_membership_cards, 0);
        next(MembershipCardsActivity.class);
        waitUntil(() -> server.requests().contains("GET /api/api/v1/member/details"));
        // The screen's own first fetch has finished, so after this clear the count below covers
        // only fetches that follow the message.
        server.clearRequests();
        receive("notificationType", "ORDER_CREATED");
        // The service fetches the details, then the open cards screen fetches them again.
        waitUntil(() -> Collections.frequency(server.requests(), "GET /api/api/v1/member/details") == 2);
    }

    @Test
    public void aNewTokenIsSentWithPushSubscribe() throws Exception {
        signIn("alice@example.com", "secret1");
        // Signing in alone sends no subscribe request, so the one awaited below can only come from
        // onNewToken.
        assertFalse(server.requests().contains("POST /api/api/v1/member/push/subscribe"));

        // Firebase keeps the token it was given, then hands it to the service.
        String key = "|T|000000000000|*";
        // The value is JSON holding the token and the current time in milliseconds; commit writes
        // it before onNewToken runs.
        firebaseStore().edit().putString(key, "{\"token\":\"token-2\",\"appVersion\":\"374\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        // The finally block removes the entry even when the wait fails.
        try {
            service.onNewToken("token-2");
            waitUntil(() -> server.requests().contains("POST /api/api/v1/member/push/subscribe"));
        } finally {
            // The store outlives this run: later runs start with no token, as before.
            firebaseStore().edit().remove(key).commit();
        }
    }

    /**
     * The preferences where FirebaseInstanceId keeps its tokens: its static store holds those of
     * the first run in this JVM, so they are found through it.
     */
    private static SharedPreferences firebaseStore() throws Exception {
        // Looks for a static field whose type is in FirebaseInstanceId's own package and takes
        // that object's first SharedPreferences field. A field object with no such member moves
        // the search on to the next static field; if nothing matches, the search ends in an
        // AssertionError.
        for (Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType().getPackage() != FirebaseInstanceId.class.getPackage()) continue;
            field.setAccessible(true);
            // getToken runs before the field is read so that the static store exists when
            // field.get is called.
            FirebaseInstanceId.getInstance().getToken();
            Object store = field.get(null);
            for (Field preferences : store.getClass().getDeclaredFields()) {
                if (preferences.getType() != SharedPreferences.class) continue;
                preferences.setAccessible(true);
                return (SharedPreferences) preferences.get(store);
            }
        }
        throw new AssertionError("No token store in FirebaseInstanceId");
    }
}
