/*
 * Covers each account action in the drawer against the screens and the server's recorded requests.
 * choose signs in and reaches Home through Welcome's account button for every test.
 * launchSignedOut restarts with the stored tokens removed, so the login form shows instead of a
 * silent sign-in, and the new password can then be tried by hand.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** The account items of the Home drawer: change password, terms of use, privacy policy, sign out. */
public class HomeDrawerAccountTest extends AppTest {

    /** Signs in, opens Home from Welcome's account button and picks the drawer item. */
    private HomeActivity choose(int item) {
        signIn("alice@example.com", "secret1").findViewById(R.id.button_account).performClick();
        HomeActivity home = next(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return home;
    }

    private static void changePassword(ChangePasswordActivity change, String old, String password, String repeated) {
        // The old, new and repeated passwords are filled before submitting; callers pass a
        // repeated value unlike the new one to trigger the mismatch error.
        type(change, R.id.input_old_password, old);
        type(change, R.id.input_new_password, password);
        type(change, R.id.input_repassword, repeated);
        change.findViewById(R.id.button_change_password).performClick();
    }

    private LoginActivity launchSignedOut() throws Exception {
        newProcess();
        // Removing both tokens after the restart stops the silent sign-in that stored tokens
        // trigger; commit, not apply, writes at once, so launch reads the removed state.
        application().getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit()
                .remove("prefs_access_token").remove("prefs_refresh_token").commit();
        LoginActivity login = launch();
        // Returning only after the market list is non-empty means callers type into a login screen
        // whose markets have loaded.
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        return login;
    }

    @Test
    public void theNewPasswordSignsInNextTimeAndTheOldOneNoLonger() throws Exception {
        choose(R.id.nav_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        changePassword(change, "secret1", "newpass1", "newpass1");
        // The cleared old-password field marks the server's success answer, after which the
        // success message must show.
        waitUntil(() -> text(change, R.id.input_old_password).isEmpty());
        assertShows(change, change.getString(R.string.change_password_success));

        // The old password must now be refused by the server, and the new one must lead to
        // Welcome.
        LoginActivity login = launchSignedOut();
        type(login, R.id.edit_text_password, "secret1");
        login.findViewById(R.id.button_sign_in).performClick();
        assertEquals("The email or password is incorrect.", dialogMessage());
        type(login, R.id.edit_text_password, "newpass1");
        login.findViewById(R.id.button_sign_in).performClick();
        next(WelcomeActivity.class);
    }

    @Test
    public void mismatchedNewPasswordsMarkTheFieldAndAWrongCurrentOneShowsTheServersError() {
        choose(R.id.nav_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        changePassword(change, "secret1", "newpass1", "newpass2");
        assertEquals(change.getString(R.string.err_password_not_match),
                ((TextInputLayout) change.findViewById(R.id.input_repassword_layout)).getError().toString());
        // The mismatch is caught before any request, so no change-password POST is recorded.
        assertFalse(server.requests().contains("POST /api/api/v1/member/change-password"));

        // With matching new passwords but a wrong current one, the request is sent and the
        // server's own message appears in a dialog.
        changePassword(change, "wrong-1", "newpass1", "newpass1");
        assertEquals("The current password is not correct.", dialogMessage());
    }

    @Test
    public void termsOfUseAndPrivacyPolicyLoadTheirPages() {
        HomeActivity home = choose(R.id.nav_terms_of_use);
        TermsOfUseActivity terms = next(TermsOfUseActivity.class);
        assertEquals("https://helpcenter.example/hc/en-us/articles/360033618331",
                shadowOf((WebView) terms.findViewById(R.id.terms_of_use_webview)).getLastLoadedUrl());
        // Reached from the drawer, the terms are only for reading, so the accept button is hidden.
        assertEquals(View.GONE, terms.findViewById(R.id.button_accept).getVisibility());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        PrivacyPolicyActivity privacy = next(PrivacyPolicyActivity.class);
        assertEquals("https://helpcenter.example/hc/en-us/privacy-policy",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void signingOutDropsTheSessionAndKeepsTheUsername() throws Exception {
        choose(R.id.nav_sign_out);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(server.requests().contains("POST /api/api/v1/oauth/logout"));
        // Sign-out clears the in-memory customer but leaves the last email in the login form.
        assertNull(AxxessApplication.getInstance().getCurrentCustomer());
        assertEquals("alice@example.com", text(login, R.id.edit_text_email));

        newProcess();
        // Requests are cleared after the restart so the check below covers only the new launch; no
        // member details request there shows no silent sign-in was tried.
        server.clearRequests();
        LoginActivity next = launch();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        assertTrue(next.findViewById(R.id.button_sign_in).isEnabled());
        assertFalse(server.requests().contains("GET /api/api/v1/member/details"));
    }
}
