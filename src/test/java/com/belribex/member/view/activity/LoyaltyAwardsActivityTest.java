/*
 * Robolectric tests for the loyalty awards screen, which is opened from Home's navigation drawer.
 * The first test has alice leave the welcome screen for Home and waits for 14 location rows. It
 * then opens the awards, checks three rows, and narrows them to two with a search. Tapping a title
 * finishes the awards screen, and the paused Home, once resumed, lists only that location. The
 * second test checks that when bob's list fails, the server's message appears in an alert and no
 * spinner dialog is left showing. The static helpers are package-visible, so other tests in this
 * package can call them.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// A tall screen, so every row is laid out.
@Config(qualifiers = "h1200dp")
public class LoyaltyAwardsActivityTest extends AppTest {

    /**
     * Collects the text of the view with the given id from each child the list currently holds, in
     * child order. A RecyclerView holds only laid-out rows, which is why the tall screen matters.
     * A child without that id makes the cast or the getText call fail.
     */
    static List<String> rows(View list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) rows.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
        return rows;
    }

    /** Opens Loyalty Rewards from Home's drawer. */
    static LoyaltyAwardsActivity openAwards(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_loyalty_awards, 0);
        // The drawer action only requests the start; the started awards activity is taken from
        // next for that class.
        return next(LoyaltyAwardsActivity.class);
    }

    @Test
    public void theMembersAwardsAreListedSearchedByLocationAndATapSearchesTheLocations() {
        WelcomeActivity welcome = signIn("alice@example.com", "secret1");
        welcome.findViewById(R.id.button_merchants).performClick();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, nextIntent(HomeActivity.class)).setup();
        View locations = home.get().findViewById(R.id.recycler_view);
        // Home's full list is loaded before the awards open, so the shorter list after resume
        // shows the tap's effect rather than an unfinished load.
        waitUntil(() -> rows(locations, R.id.text_location_name).size() == 14);

        LoyaltyAwardsActivity awards = openAwards(home.get());
        // Home is paused and stopped as if covered by the awards screen, so that the restart
        // further down runs its resume path again.
        home.pause().stop();
        View list = awards.findViewById(R.id.loyalty_recycler_view);
        // The rows are two running awards with progress (2/3 and 0/2) and one received award; the
        // taqueria appears twice.
        waitUntil(() -> rows(list, R.id.loyalty_title).size() == 3);
        assertShows(awards, "Casa Mariposa Taqueria\nFree lunch entree\nExpires on 06/30/27\n2/3\n"
                + "Montecito Salt Spa\nFree aromatherapy add-on\nExpires on 06/30/27\n0/2\n"
                + "Casa Mariposa Taqueria\nFree lunch entree\nAward received on 05/02/26\n");

        ((SearchView) awards.findViewById(R.id.search_loyalty)).setQuery("mariposa", false);
        // "mariposa" keeps both taqueria rows and drops the spa.
        waitUntil(() -> rows(list, R.id.loyalty_title).size() == 2);
        row(list, R.id.loyalty_title, "Casa Mariposa Taqueria").findViewById(R.id.loyalty_title).performClick();
        assertTrue(awards.isFinishing());

        home.restart().start().resume();
        waitUntil(() -> rows(locations, R.id.text_location_name).equals(List.of("Casa Mariposa Taqueria")));
    }

    @Test
    public void aFailedListShowsTheServersMessageInsteadOfTheSpinner() {
        LoyaltyAwardsActivity awards = openAwards(openHome("bob@example.com", "secret2"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("No loyalty program runs in VENTURA_MARKET", dialogMessage());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A showing dialog of exactly the plain Dialog class, owned by the awards screen,
            // counts as the spinner; AlertDialog and other subclasses are excluded by the class
            // comparison.
            assertFalse("A spinner is up", dialog.isShowing() && dialog.getClass() == Dialog.class && dialog.getOwnerActivity() == awards);
        }
    }
}
