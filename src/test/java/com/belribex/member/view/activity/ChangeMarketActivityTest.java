/*
 * Checks the change-market screen: submitting the current market sends no request, while a
 * different one is posted and stored. It also checks that Up and then Back from Home leave the
 * change in place, and that a fresh process signs in with the new market.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class ChangeMarketActivityTest extends AppTest {

    /**
     * The request line as the server records it; counting it proves how many changes were sent.
     */
    private static final String CHANGE = "POST /api/api/v1/member/market";

    @Test
    public void anotherMarketIsSentTheSameIsNotAndBackFromHomeKeepsIt() throws Exception {
        HomeActivity home = openHome("alice@example.com", "secret1");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change_market, 0);
        ChangeMarketActivity change = next(ChangeMarketActivity.class);
        Spinner markets = change.findViewById(R.id.spinner_change_markets);
        assertEquals("SANTA_BARBARA_MARKET", markets.getSelectedItem().toString());

        // The spinner still shows the current market; the count of one at the end shows this click
        // sent nothing.
        change.findViewById(R.id.button_submit).performClick();
        markets.setSelection(1);
        change.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> server.requests().contains(CHANGE)
                && AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket().equals("VENTURA_MARKET"));
        assertShows(change, "Your market has been changed.");

        // Up from the screen: Android finishes it and starts its parent, Home, again; Back from there leaves Home.
        change.onBackPressed();
        // Up is reproduced by hand: Home is rebuilt from the screen's parent intent, then Back is
        // pressed there.
        Robolectric.buildActivity(HomeActivity.class, change.getParentActivityIntent()).setup().get().onBackPressed();
        nextIntent(WelcomeActivity.class);
        assertEquals(1, Collections.frequency(server.requests(), CHANGE));

        // The server's details name the new market: a new start signs in with them.
        newProcess();
        launch();
        next(WelcomeActivity.class);
        assertEquals("VENTURA_MARKET", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket().getName());
    }
}
