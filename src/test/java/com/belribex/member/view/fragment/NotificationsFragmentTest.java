/*
 * Tests the inbox tab of HomeActivity, which is tab index 1 and is reached after signing in
 * through openHome. The first test checks several things in order: the saved badge count is reset,
 * the rows are shown, and a seen request reaches the server. It then triggers a swipe delete and a
 * pull-to-refresh through private listener fields. It ends by clicking the remaining row's View
 * button and checking the extras of the LocationActivity intent. The second test checks that an
 * empty inbox shows its background in place of the list.
 */
package com.belribex.member.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.belribex.member.model.Location;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.LocationActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

public class NotificationsFragmentTest extends AppTest {

    /**
     * Request as the server stub records it; the refresh step counts it to tell the reload apart
     * from the first load.
     */
    private static final String LIST = "POST /api/api/v1/member/notifications/list";

    private HomeActivity inbox(String email, String password) {
        HomeActivity home = openHome(email, password);
        home.getViewPager().getTabAt(1).select();
        // The wait ends on either outcome, a list with an adapter or the empty background, so the
        // filled and empty inbox tests can share this helper.
        waitUntil(() -> list(home).getAdapter() != null || home.findViewById(R.id.notifications_background_layout).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The inbox's list (the locations tab has a list with the same id). */
    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.axxessSwipeRefreshInbox).findViewById(R.id.recycler_view);
    }

    @Test
    public void theInboxListsTheNotificationsClearsTheBadgeDeletesOnSwipeReloadsAndOpensAnOffer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(application()).edit().putLong("badge_count", 2).apply();
        HomeActivity home = inbox("alice@example.com", "secret1");
        TabLayout.Tab tab = home.getViewPager().getTabAt(1);
        assertEquals("Inbox", tab.getText().toString());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(application()).getLong("badge_count", -1));
        assertShows(home, "Buy one large pizza, get one free at Pacific Slice Pizza\nExpiration Date: 03/31/2027\nView\n"
                + "Half-dozen pastries for the price of four at Mesa Morning Bakery\nExpiration Date: 01/15/2027\nView");
        waitUntil(() -> server.requests().contains("PUT /api/api/v1/member/notifications/seen"));

        RecyclerView list = list(home);
        // The list's first item decoration is taken to be its ItemTouchHelper, and its private
        // mCallback is read so onSwiped can run without a touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Swiping row 0, the pizza offer, is expected to delete notification 1.
        waitUntil(() -> server.requests().contains("DELETE /api/api/v1/member/notifications/1"));

        // The private mListener is called directly, which stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.axxessSwipeRefreshInbox))).onRefresh();
        // Two list requests mean the open plus the refresh; the child count check makes sure the
        // single remaining row is laid out before getChildAt(0) uses it.
        waitUntil(() -> Collections.frequency(server.requests(), LIST) == 2 && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(!screen(home).contains("free at Pacific Slice Pizza"));

        // The remaining row is the bakery offer, so the intent must carry location 104 and offer
        // 1005.
        list.getChildAt(0).findViewById(R.id.button_view).performClick();
        Intent offer = nextIntent(LocationActivity.class);
        assertEquals(104, ((Location) offer.getParcelableExtra("selected_location")).getId());
        assertEquals(1005, offer.getLongExtra("selected_offer_id", 0));
        assertTrue(offer.getBooleanExtra("show_merchant_details", false));
    }

    @Test
    public void anEmptyInboxShowsItsBackground() {
        HomeActivity home = inbox("bob@example.com", "secret2");
        assertEquals(View.VISIBLE, home.findViewById(R.id.notifications_background_layout).getVisibility());
        // With no rows, the list is GONE rather than shown empty.
        assertEquals(View.GONE, list(home).getVisibility());
        assertShows(home, "You have no notifications.");
    }
}
