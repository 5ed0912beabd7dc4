/*
 * One Robolectric test opens bob's savings from the drawer and checks the totals and the first
 * page of 20 transactions. It then scrolls to the last row to load a second page of two, and
 * searches "grill" down to seven rows.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;

import java.util.Collections;

public class MySavingsActivityTest extends AppTest {

    @Test
    public void opensWithTheTotalsAndTheNewestTransactionsPagedAndSearchable() {
        pickFromDrawer("bob@example.com", "secret2", R.id.nav_membership_my_savings);
        MySavingsActivity savings = next(MySavingsActivity.class);
        RecyclerView rows = savings.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null && text(savings, R.id.text_my_savings_inner_raised).length() > 0
                && text(savings, R.id.text_my_savings_inner_title).length() > 0);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertShows(savings, "Your savings: $66.00\nYou have raised: $11.00\n"
                + "Continual Offer:Two for one pizza\n01/22/2024 12:00 PM\nPizza Port\n$3.00\n"
                + "Continual Offer:Free coffee with a pastry\n01/21/2024 12:00 PM\nBean Cafe\n$2.00\n");

        // Scrolling to position 19, the last loaded row, triggers the next page: 20 + 2 = 22 items
        // from two list requests.
        rows.scrollToPosition(19);
        waitUntil(() -> rows.getAdapter().getItemCount() == 22);
        assertEquals(2, Collections.frequency(server.requests(), "POST /api/api/v1/transaction/member/list"));

        ((SearchView) savings.findViewById(R.id.search)).setQuery("grill", true);
        waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        assertShows(savings, "Continual Offer:10% off dinner\n01/20/2024 12:00 PM\nHarbor Grill\n$4.00\n");
    }
}
