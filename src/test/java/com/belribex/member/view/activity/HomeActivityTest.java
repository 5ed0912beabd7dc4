/*
 * Drives the Home screen after sign-in: each drawer item must start its own screen, the rating
 * dialog may appear only on the tenth Home, and the fetched deep-link status decides whether a
 * modal and a sliding banner show. The home helper returns only once that status has arrived, so
 * later checks do not race the fetch. shown filters the dialogs Robolectric has recorded as shown
 * by a predicate, and isTwism is the predicate used for the modal.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.belribex.member.util.TwismGetDeeplinkStatus;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class HomeActivityTest extends AppTest {

    private HomeActivity home(String email, String password) {
        HomeActivity home = openHome(email, password);
        waitUntil(() -> twismStatus(home) != null);
        return home;
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        HomeActivity home = home("bob@example.com", "secret2");
        assertEquals("Member 1.4.56", text(home, R.id.text_version));

        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // items and screens are parallel arrays, so index i of one must match index i of the
        // other; a new drawer item needs its screen at the same position.
        int[] items = {R.id.nav_profile, R.id.nav_change_password, R.id.nav_change_market, R.id.nav_membership_cards,
                R.id.nav_membership_my_savings, R.id.nav_support, R.id.nav_terms_of_use, R.id.nav_privacy_policy, R.id.nav_isupport};
        Class<?>[] screens = {EditProfileActivity.class, ChangePasswordActivity.class, ChangeMarketActivity.class,
                MembershipCardsActivity.class, MySavingsActivity.class, ContactsActivity.class, TermsOfUseActivity.class,
                PrivacyPolicyActivity.class, ISupportActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction with flags 0 acts as a tap on the item; each pass checks the
            // next started intent, so an item that starts nothing or the wrong screen fails on its
            // own pass.
            drawer.performIdentifierAction(items[i], 0);
            nextIntent(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void theRatingDialogComesAtTheTenthHome() {
        home("bob@example.com", "secret2");
        // The first Home comes from sign-in, so this loop builds Homes 2 to 10. Before each build
        // no rating dialog may exist yet, which covers Homes 1 to 9; the tenth is built in the
        // last pass and must show the dialog.
        for (int session = 2; session <= 10; session++) {
            assertTrue(shown(RatingDialog.class::isInstance).isEmpty());
            Robolectric.buildActivity(HomeActivity.class).setup();
        }
        assertTrue(shown(RatingDialog.class::isInstance).get(0).isShowing());
    }

    @Test
    public void anActiveTwismStatusShowsTheModalOnceAndClosingItSlidesInTheBanner() {
        HomeActivity home = home("alice@example.com", "secret1");
        // An active status must produce exactly one dialog holding the get_twism button.
        waitUntil(() -> shown(HomeActivityTest::isTwism).size() == 1);

        Dialog modal = shown(HomeActivityTest::isTwism).get(0);
        modal.findViewById(R.id.get_twism).performClick();
        Intent get = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, get.getAction());
        assertEquals("https://go.twi.sm/TWnEssALWyb", get.getDataString());

        modal.findViewById(R.id.close).performClick();
        // Closing starts the banner's slide; idling the main looper for a second lets the
        // animation run before translationY is read, and a negative value means it moved up from
        // its resting place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.findViewById(R.id.twism_small_banner).getTranslationY() < 0);
        // The list still holds only the first modal after closing, so no second one was shown.
        assertEquals(1, shown(HomeActivityTest::isTwism).size());
    }

    @Test
    public void anInactiveTwismStatusShowsNeitherOnExploreNorOnHome() {
        // Explore is opened as a guest and given time to receive its status, then Home is opened
        // for a member whose status is inactive; neither screen may show the modal or move its
        // banner.
        launch().findViewById(R.id.button_explore).performClick();
        ExploreActivity explore = next(ExploreActivity.class);
        waitUntil(() -> twismStatus(explore) != null);
        HomeActivity home = home("bob@example.com", "secret2");

        assertEquals(0, shown(HomeActivityTest::isTwism).size());
        assertEquals(0, explore.findViewById(R.id.twism_small_banner).getTranslationY(), 0);
        assertEquals(0, home.findViewById(R.id.twism_small_banner).getTranslationY(), 0);
    }

    /** The Twism status the screen received, or null before the answer. */
    private static String twismStatus(FragmentActivity screen) {
        // ViewModelProviders.of gives the view model already scoped to that screen if it made one,
        // and getValue reads the LiveData's current value without waiting.
        return ViewModelProviders.of(screen).get(TwismGetDeeplinkStatus.class).onTwismDeeplinkGeneralStatusFetchedSuccessfully().getValue();
    }

    private static boolean isTwism(Dialog dialog) {
        // A dialog counts as the modal or sheet when its layout holds the get_twism button.
        return dialog.findViewById(R.id.get_twism) != null;
    }

    private static List<Dialog> shown(Predicate<Dialog> kind) {
        return ShadowDialog.getShownDialogs().stream().filter(kind).collect(Collectors.toList());
    }
}
