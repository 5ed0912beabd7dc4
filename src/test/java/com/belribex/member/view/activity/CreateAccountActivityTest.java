/*
 * Exercises the sign-up form from the sign-in screen. One test registers a new member through the
 * terms and add-card screens, then signs in again with the new password after a restart. Another
 * test checks each field's error and the Register button's enabled state. A third checks that a
 * gender box can be ticked again. Markets must have loaded before the form opens, because the
 * market spinner lists them.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.CustomerDetails;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class CreateAccountActivityTest extends AppTest {

    /**
     * Waits for the market list before opening the form, so the market spinner has entries to
     * select.
     */
    private CreateAccountActivity openForm() {
        LoginActivity login = launch();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        login.findViewById(R.id.button_create_account).performClick();
        return next(CreateAccountActivity.class);
    }

    /** Fills the form for Carol Reed; market is the spinner position (0 is the placeholder). */
    private static void fill(CreateAccountActivity form, String email, String password, int market) {
        type(form, R.id.input_email, email);
        type(form, R.id.input_repeat_email, email);
        type(form, R.id.input_password, password);
        type(form, R.id.input_repassword, password);
        type(form, R.id.input_first_name, "Carol");
        type(form, R.id.input_last_name, "Reed");
        // The six digits are month and year; the mask turns "071990" into "07/1990".
        typeDate(form, "071990");
        ((Spinner) form.findViewById(R.id.spinner_market_in_create)).setSelection(market);
        waitUntil(() -> true);
    }

    /** The mask adds its slash only while the text grows, as it does when a member types. */
    private static void typeDate(CreateAccountActivity form, String digits) {
        type(form, R.id.etBirthDate, "");
        type(form, R.id.etBirthDate, digits);
    }

    /**
     * Returns null when the field shows no error, so callers can wait on a null check.
     */
    private static String error(CreateAccountActivity form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aNewMemberRegistersAgreesToTheTermsAndIsSignedIn() throws Exception {
        CreateAccountActivity form = openForm();
        // Moving focus from the e-mail field to the repeat field starts the server check for a
        // used address. Its error arrives asynchronously, hence the wait.
        form.findViewById(R.id.input_email).requestFocus();
        type(form, R.id.input_email, "alice@example.com");
        form.findViewById(R.id.input_repeat_email).requestFocus();
        waitUntil(() -> error(form, R.id.input_email) != null);
        assertEquals("E-mail address is already registered.", error(form, R.id.input_email));

        // Spinner position 2 is the market that shows up below as VENTURA_MARKET.
        fill(form, "carol@example.com", "secret3", 2);
        assertEquals("07/1990", text(form, R.id.etBirthDate));
        form.findViewById(R.id.button_register).performClick();
        CreateAccountAgreeActivity agree = next(CreateAccountAgreeActivity.class);

        agree.findViewById(R.id.text_not_use).performClick();
        TermsOfUseActivity terms = next(TermsOfUseActivity.class);
        terms.findViewById(R.id.button_accept).performClick();
        assertTrue(terms.isFinishing());
        // Accept finishes the terms screen with IsAccepted set to true, which the agree screen
        // receives as its result.
        assertTrue(shadowOf(terms).getResultIntent().getBooleanExtra("IsAccepted", false));

        agree.findViewById(R.id.text_agree).performClick();
        agree.findViewById(R.id.button_register).performClick();
        next(AddMembershipActivity.class).onOptionsItemSelected(new RoboMenuItem(R.id.skip_button));
        next(WelcomeActivity.class);
        CustomerDetails member = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
        // A month and year of 07/1990 is stored as the first day of that month at 00:00 with
        // offset -0700.
        assertEquals("carol@example.com Carol VENTURA_MARKET 1990-07-01T00:00:00.000-0700",
                member.getEmail() + " " + member.getFirstName() + " " + member.getActiveMarket().getName() + " " + member.getBirthdate());

        // Next time, signed out: the new password signs in.
        newProcess();
        // Clearing the app's preferences drops any kept sign-in, so signIn below goes through the
        // new password.
        application().getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().commit();
        signIn("carol@example.com", "secret3");
        // The same id shows the password signed in to the account just registered.
        assertEquals(member.getId(), AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId());
    }

    @Test
    public void theFormMarksEachFieldItChecksAndKeepsRegisterOff() {
        CreateAccountActivity form = openForm();
        fill(form, "carol@example.com", "secret3", 1);
        assertTrue(form.findViewById(R.id.button_register).isEnabled());

        type(form, R.id.input_repeat_email, "carol@example.org");
        assertEquals(form.getString(R.string.err_emails_dont_match), error(form, R.id.input_repeat_email));
        type(form, R.id.input_repeat_email, "carol@example.com");
        type(form, R.id.input_repassword, "secret4");
        assertEquals(form.getString(R.string.err_password_not_match), error(form, R.id.input_repassword));
        type(form, R.id.input_repassword, "secret3");
        type(form, R.id.input_first_name, "C4rol");
        assertEquals(form.getString(R.string.error_invalid_character), error(form, R.id.input_first_name));
        type(form, R.id.input_first_name, "Carol");
        // Month 13 is rejected as an invalid date; "0719" is too short and counts as a missing
        // date.
        typeDate(form, "131990");
        assertEquals(form.getString(R.string.err_invalid_birth_date), error(form, R.id.etBirthDate));
        typeDate(form, "0719");
        assertEquals(form.getString(R.string.err_required_birth_date), error(form, R.id.etBirthDate));
        typeDate(form, "071990");
        assertTrue(form.findViewById(R.id.button_register).isEnabled());

        ((Spinner) form.findViewById(R.id.spinner_market_in_create)).setSelection(0);
        waitUntil(() -> !form.findViewById(R.id.button_register).isEnabled());
        assertFalse(server.requests().contains("POST /api/api/v1/public/member/register"));
    }

    @Test
    public void aGenderUntickedCanBeTickedAgain() {
        CheckBox female = openForm().findViewById(R.id.radio_button_female);
        // Three clicks move the box from ticked to unticked and back to ticked.
        female.performClick();
        female.performClick();
        female.performClick();
        assertTrue(female.isChecked());
    }
}
