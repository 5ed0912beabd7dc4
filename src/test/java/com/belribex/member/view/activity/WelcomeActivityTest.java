/*
 * Checks the welcome screen after sign-in: the statistics taken from the application's member
 * statistics, the background image chosen for the device's position, the first-visit donation
 * guide, and the screens its buttons open. The second test signs the same member in again in a new
 * process and expects that no started intent targets the donation guide.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.MemberStatistics;

import org.junit.Test;

import java.text.NumberFormat;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void welcomeShowsTheStatisticsAndTheBackgroundOfThePositionAndItsButtonsOpenTheirScreens() {
        // With the permission granted and a simulated fix, the screen can choose a background for
        // the position.
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location santaBarbara = new Location(LocationManager.GPS_PROVIDER);
        santaBarbara.setLatitude(34.42);
        santaBarbara.setLongitude(-119.70);
        santaBarbara.setTime(System.currentTimeMillis());
        shadowOf(application().getSystemService(LocationManager.class)).simulateLocation(santaBarbara);

        WelcomeActivity welcome = signIn("alice@example.com", "secret1");
        // The background preference is written only once that choice is done, so the checks below
        // wait for it.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(application()).contains("prefs_background"));

        MemberStatistics statistics = AxxessApplication.getInstance().getMemberStatistics();
        assertEquals(String.valueOf(statistics.getMerchantsCount()), text(welcome, R.id.text_stats_merchants));
        assertEquals(String.valueOf(statistics.getOffersCount()), text(welcome, R.id.text_stats_offers));
        // Formatted with the default locale's currency format, so the expected text matches
        // however the locale writes amounts.
        assertEquals(NumberFormat.getCurrencyInstance().format(statistics.getUserSavings()), text(welcome, R.id.text_saved));
        assertEquals(View.GONE, welcome.findViewById(R.id.text_beneficiary).getVisibility());
        // The stored background URL names the market file for the simulated position.
        assertEquals(ServiceGenerator.BASE_URL + "api/v2/backgrounds/santa_barbara_market.jpg",
                PreferenceManager.getDefaultSharedPreferences(application()).getString("prefs_background", ""));
        // A first visit shows the donation guide, which ends in iSupport.
        nextIntent(DonationGuide.class);

        welcome.findViewById(R.id.button_merchants).performClick();
        // The merchants button opens home without the shop-tab extra, and the shop button opens
        // home as well.
        assertFalse(nextIntent(HomeActivity.class).hasExtra("load_shop_tab"));
        welcome.findViewById(R.id.button_shop).performClick();
        nextIntent(HomeActivity.class);
        welcome.findViewById(R.id.show_support).performClick();
        nextIntent(ContactsActivity.class);
        welcome.findViewById(R.id.button_account).performClick();
        HomeActivity home = next(HomeActivity.class);
        // The account button opens home with its navigation drawer open at the start edge.
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theDonationGuideShowsOncePerMemberAndDevice() throws Exception {
        signIn("alice@example.com", "secret1");
        nextIntent(DonationGuide.class);

        newProcess();
        signIn("alice@example.com", "secret1");
        Intent started;
        // Drains every started intent; intents with no component pass the check, and any intent
        // that targets the guide fails with the intent shown in the message.
        while ((started = shadowOf(application()).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(started), started.getComponent() != null
                    && started.getComponent().getClassName().equals(DonationGuide.class.getName()));
        }
    }
}
