/*
 * Checks the reset-password screen: an email with no member shows the not-present error dialog,
 * and a member's email swaps the form layout for the success layout with its message.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;

public class ResetPasswordActivityTest extends AppTest {

    @Test
    public void aResetIsRefusedForAnUnknownEmailAndSentForAMembersOne() {
        launch().findViewById(R.id.button_forgot_password).performClick();
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);

        type(reset, R.id.input_email, "nobody@example.com");
        reset.findViewById(R.id.button_reset).performClick();
        assertEquals(reset.getString(R.string.err_reset_email_not_present), dialogMessage());

        type(reset, R.id.input_email, "bob@example.com");
        reset.findViewById(R.id.button_reset).performClick();
        // The success layout appears only after the server answers, so the test waits for it
        // before checking that the form is gone.
        waitUntil(() -> reset.findViewById(R.id.reset_password_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.reset_password_layout).getVisibility());
        assertShows(reset, reset.getString(R.string.reset_password_success));
    }
}
