/*
 * Tests the login screen from a cold start: the device info it sends and the markets it loads
 * before any input, and silent sign-in from stored tokens after a restart. It also covers how
 * tokens are stored on sign-in, the form's local checks and the server's, guest entry through
 * explore, and refreshing an expired access token. The checks read the application singleton and
 * the server's recorded requests, so clearRequests is called before each part that counts
 * requests.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class LoginActivityTest extends AppTest {

    @Test
    public void startSendsTheDeviceLoadsTheMarketsAndWaitsForTheForm() {
        LoginActivity login = launch();
        // Two markets must be loaded, the form must be visible and enabled, and no other screen
        // may be started.
        waitUntil(() -> AxxessApplication.getInstance().getActiveMarketList().size() == 2);

        assertTrue(server.requests().contains("POST /api/api/v1/public/device/info"));
        for (int id : new int[]{R.id.edit_text_email, R.id.edit_text_password, R.id.button_sign_in}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertTrue(login.findViewById(R.id.button_sign_in).isEnabled());
        // No started intent means that, without stored tokens, the screen waits for the form
        // instead of signing in.
        assertNull(shadowOf(application()).getNextStartedActivity());
    }

    @Test
    public void startWithStoredTokensSignsInSilently() throws Exception {
        signIn("alice@example.com", "secret1");
        newProcess();
        // Clearing requests after the restart isolates the launch, so a member details request
        // shows the stored tokens were used.
        server.clearRequests();

        launch();
        next(WelcomeActivity.class);

        assertTrue(server.requests().contains("GET /api/api/v1/member/details"));
        assertEquals("alice@example.com", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getEmail());
    }

    @Test
    public void signInStoresTheTokensAndOpensWelcome() {
        signIn("alice@example.com", "secret1");

        SharedPreferences prefs = application().getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE);
        // The stored token is Base64-encoded, and decoding it with Base64.DEFAULT must give back
        // the in-memory access token exactly.
        String token = new String(Base64.decode(prefs.getString("prefs_access_token", ""), Base64.DEFAULT));
        assertEquals(AxxessApplication.getInstance().getCurrentCustomer().getAccessToken(), token);
        assertEquals("Alice", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getFirstName());
        assertEquals("SANTA_BARBARA_MARKET", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getActiveMarket().getName());
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerChecksThePassword() {
        LoginActivity login = launch();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());

        type(login, R.id.edit_text_email, "alice.example.com");
        type(login, R.id.edit_text_password, "secret1");
        login.findViewById(R.id.button_sign_in).performClick();
        // The malformed email is flagged on the email field itself.
        assertEquals(login.getString(R.string.err_invalid_username), ((EditText) login.findViewById(R.id.edit_text_email)).getError().toString());

        type(login, R.id.edit_text_email, "alice@example.com");
        // abc is rejected on the form as a password, and neither attempt so far may have sent a
        // login request.
        type(login, R.id.edit_text_password, "abc");
        login.findViewById(R.id.button_sign_in).performClick();
        assertEquals(login.getString(R.string.err_invalid_password), ((EditText) login.findViewById(R.id.edit_text_password)).getError().toString());
        assertFalse(server.requests().contains("POST /api/api/v1/public/member/login"));

        // A well-formed but wrong password reaches the server, whose refusal shows in a dialog and
        // leaves no current customer.
        type(login, R.id.edit_text_password, "wrong-password");
        login.findViewById(R.id.button_sign_in).performClick();
        assertEquals("The email or password is incorrect.", dialogMessage());
        assertNull(AxxessApplication.getInstance().getCurrentCustomer());
    }

    @Test
    public void exploreOpensAsAGuest() {
        LoginActivity login = launch();
        login.findViewById(R.id.button_explore).performClick();

        next(ExploreActivity.class);
        assertNull(AxxessApplication.getInstance().getCurrentCustomer());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshReturnsToLogin() {
        signIn("alice@example.com", "secret1");
        // Clearing the cached statistics makes the new Welcome fetch them again, so that request
        // is the one that meets the expired token.
        AxxessApplication.getInstance().setMemberStatistics(null);
        server.expireAccessTokens();
        server.clearRequests();
        Intent welcome = new Intent(application(), WelcomeActivity.class);
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();

        // Two statistics requests are expected, the first refused for the expired token and the
        // second after the refresh, which must also be recorded.
        waitUntil(() -> Collections.frequency(server.requests(), "GET /api/api/v1/member/statistics") == 2);
        assertTrue(server.requests().contains("POST /api/api/v1/public/refreshtoken"));
        waitUntil(() -> AxxessApplication.getInstance().getMemberStatistics() != null);

        // With the refresh token revoked as well, the refresh fails and the app must return to the
        // login screen.
        server.expireAccessTokens();
        server.revokeRefreshTokens();
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        next(LoginActivity.class);
    }
}
