/*
 * Opens the support contacts from the drawer and clicks each contact row, checking the action and
 * data of the intent it starts: a map search, a dialer, an e-mail and a web page.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;

public class ContactsActivityTest extends AppTest {

    @Test
    public void eachRowStartsItsIntent() {
        pickFromDrawer("alice@example.com", "secret1", R.id.nav_support);
        ContactsActivity contacts = next(ContactsActivity.class);
        assertShows(contacts, "Santa Barbara\n100 Example Street, Santa Barbara, CA\n(555) 010-0100\nsupport@example.com\nwww.example.com\n");
        RecyclerView rows = contacts.findViewById(R.id.contacts_list_view);

        String[][] expected = {
                {Intent.ACTION_VIEW, "geo:0,0?q=Santa%20Barbara"},
                {Intent.ACTION_DIAL, "tel:5550100100"},
                {Intent.ACTION_SENDTO, "mailto:support@example.com"},
                {Intent.ACTION_VIEW, "https://www.example.com"}};
        // Rows 1 to 4 are checked against expected[row - 1]; row 0 is not clicked.
        for (int row = 1; row <= 4; row++) {
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // in turn.
            Intent started = shadowOf(contacts).getNextStartedActivity();
            assertEquals(expected[row - 1][0], started.getAction());
            assertEquals(expected[row - 1][1], started.getDataString());
        }
    }
}
