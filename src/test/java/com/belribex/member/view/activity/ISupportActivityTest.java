/*
 * Covers the support screen: a member's beneficiary and donation total, and choosing a new one
 * from a list narrowed by market, type and search text. The screen is kept in a controller so a
 * pause and resume can make it reload the choice. A separate test opens it in pre-purchase mode,
 * where a next button shows and no statistics are fetched.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class ISupportActivityTest extends AppTest {

    @Test
    public void showsTheBeneficiaryAndTotalAndAChoiceFromTheListIsSentAndShown() throws Exception {
        pickFromDrawer("bob@example.com", "secret2", R.id.nav_isupport);
        // The screen is built from the intent the drawer started and kept as a controller, so it
        // can be paused and resumed after the list closes.
        ActivityController<ISupportActivity> controller = Robolectric.buildActivity(ISupportActivity.class,
                nextIntent(ISupportActivity.class)).setup();
        ISupportActivity support = controller.get();
        waitUntil(() -> text(support, R.id.button_show_beneficiary).startsWith("Ocean Friends"));
        assertShows(support, "Total donated: $11.00\nOcean Friends (tap to change)\n");

        support.findViewById(R.id.button_show_beneficiary).performClick();
        BeneficiaryList list = next(BeneficiaryList.class);
        ListView rows = list.findViewById(R.id.list_view_bene);
        // The screen asks twice for every market (on start and for the market spinner's "ALL"); both answers land first.
        waitUntil(() -> Collections.frequency(server.requests(), "POST /api/api/v1/member/beneficiaries/list") == 2);
        settle();
        // With no filter the list holds 5 beneficiaries; market index 2 narrows it to 3, type
        // index 1 to 2, and the search text then to 1.
        assertEquals(5, rows.getAdapter().getCount());
        ((Spinner) list.findViewById(R.id.filter_by_market)).setSelection(2);
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        // The market is asked for twice too; both answers land before the type filter.
        settle();
        ((Spinner) list.findViewById(R.id.filter_by_type)).setSelection(1);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Adams Elementary", rows.getAdapter().getItem(0));
        // The count is asserted right after typing with no wait, so the search must filter the
        // loaded rows at once.
        type(list, R.id.et_search, "bay");
        assertEquals(1, rows.getAdapter().getCount());
        // Picking the only row must close the list.
        rows.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());

        // After a pause and resume the screen must show the new choice with its own total of
        // $0.00, and the choice must have been sent as a PUT.
        controller.pause().resume();
        waitUntil(() -> text(support, R.id.button_show_beneficiary).equals("Bayview School (tap to change)")
                && text(support, R.id.tv_beneficiary_total_donation).equals("Total donated: $0.00"));
        assertTrue(server.requests().contains("PUT /api/api/v1/member/beneficiary"));
    }

    @Test
    public void beforeBuyingAMembershipItShowsNextAndFetchesNoStatistics() {
        signIn("bob@example.com", "secret2");
        // Requests are cleared after sign-in so the statistics check below covers only this
        // screen.
        server.clearRequests();
        ISupportActivity support = Robolectric.buildActivity(ISupportActivity.class,
                new Intent(application(), ISupportActivity.class).putExtra("key_show_support_for_membership", 1)).setup().get();
        waitUntil(() -> true);

        assertEquals(View.VISIBLE, support.findViewById(R.id.button_next).getVisibility());
        assertFalse(server.requests().contains("GET /api/api/v1/member/statistics"));
    }
}
