/*
 * Exercises the profile editor opened from the drawer. A valid save sends the update, changes the
 * in-memory customer and is still seen after a fresh process. A name with other than letters, or a
 * malformed email, is rejected on the form and no request is sent. An email owned by another
 * member is refused by the server, and the editor and the member's email stay as they were.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

public class EditProfileActivityTest extends AppTest {

    @Test
    public void saveSendsTheFormAndTheServersDetailsStayTheMembers() throws Exception {
        pickFromDrawer("alice@example.com", "secret1", R.id.nav_profile);
        EditProfileActivity edit = next(EditProfileActivity.class);
        assertEquals("Alice", text(edit, R.id.input_first_name));
        // The birth date is split over a month button and a year button; 4 and 1985 match the
        // stored date 1985-04-12 checked at the end.
        assertEquals("4", text(edit, R.id.button_month));
        assertEquals("1985", text(edit, R.id.button_year));

        type(edit, R.id.input_first_name, "Alicia");
        type(edit, R.id.input_phone, "8055550199");
        edit.findViewById(R.id.button_save).performClick();
        waitUntil(edit::isFinishing);
        assertTrue(server.requests().contains("PUT /api/api/v1/member/update"));
        assertEquals("Alicia", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getFirstName());

        // Reopening the editor after newProcess and seeing the edited name shows the change
        // outlived the finished editor; the phone typed as ten bare digits comes back formatted.
        newProcess();
        pickFromDrawer("alice@example.com", "secret1", R.id.nav_profile);
        edit = next(EditProfileActivity.class);
        assertShows(edit, "Alicia\nWalker\n(805) 555-0199\n");
        // The day of the birth date is kept, not moved to the 1st.
        assertTrue(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getBirthdate().startsWith("1985-04-12"));
    }

    @Test
    public void aMalformedEmailOrANameWithOtherThanLettersSendsNothingAndTheServerRefusesAnotherMembersEmail() {
        pickFromDrawer("alice@example.com", "secret1", R.id.nav_profile);
        EditProfileActivity edit = next(EditProfileActivity.class);

        // A digit in the first name fails the letters-only check, and the error is set on the
        // EditText itself, unlike the email error below, which sits on its TextInputLayout.
        type(edit, R.id.input_first_name, "Al1ce");
        edit.findViewById(R.id.button_save).performClick();
        assertEquals(edit.getString(R.string.error_invalid_character),
                ((EditText) edit.findViewById(R.id.input_first_name)).getError().toString());

        type(edit, R.id.input_first_name, "Alice");
        type(edit, R.id.input_email, "alice.example.com");
        edit.findViewById(R.id.button_save).performClick();
        assertEquals(edit.getString(R.string.err_invalid_email),
                ((TextInputLayout) edit.findViewById(R.id.input_email_layout)).getError().toString());
        // Neither local failure may reach the server, so the update request must be absent from
        // the recorded requests.
        assertFalse(server.requests().contains("PUT /api/api/v1/member/update"));

        // A well-formed email that belongs to another account passes the form's checks and is
        // sent; the server's refusal shows in a dialog, the editor stays open and the in-memory
        // email is unchanged.
        type(edit, R.id.input_email, "bob@example.com");
        edit.findViewById(R.id.button_save).performClick();
        assertEquals("The email is already in use.", dialogMessage());
        assertFalse(edit.isFinishing());
        assertEquals("alice@example.com", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getEmail());
    }
}
