/*
 * Tests that a Facebook sign-in creates a member the first time and finds the same member on a
 * later sign-in from a device with no stored session. signInWithFacebook stores the profile in
 * ShadowGraphRequest.profiles, opens login, waits for the market list and clicks the Facebook
 * button. It then hands a built token to the finish screen's presenter as a LoginResult and reads
 * the current customer after the welcome screen starts.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.ShadowGraphRequest;
import com.belribex.member.model.CustomerDetails;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class OpenIdLoginFinishActivityTest extends AppTest {

    /**
     * Login → Facebook. Facebook's login screen is not rebuilt: its result for user 10001 is handed
     * to the callback the screen registered with LoginManager, and the Graph stand-in holds the
     * profile. App events stay off: under Robolectric they wait forever on the ad-id service.
     */
    private CustomerDetails signInWithFacebook() throws Exception {
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        ShadowGraphRequest.profiles.put("10001", new JSONObject()
                .put("id", "10001").put("first_name", "Dana").put("last_name", "Fox").put("email", "dana@example.com"));
        LoginActivity login = launch();
        // The market list is loaded before the click, since the new member's active market is
        // checked afterwards.
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        login.findViewById(R.id.button_facebook).performClick();
        OpenIdLoginFinishActivity finish = next(OpenIdLoginFinishActivity.class);
        // The FacebookActivity intent is consumed but never built; its result is delivered
        // directly below.
        nextIntent(FacebookActivity.class);

        List<String> permissions = Arrays.asList("public_profile", "email");
        // Declined and expired permissions, and the expiry, refresh and data-access dates, are
        // passed as null.
        AccessToken token = new AccessToken("fb-token-10001", FacebookSdk.getApplicationId(), "10001", permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The private presenter field is read by reflection and used as the LoginManager callback;
        // the cast fails if it is not a FacebookCallback.
        FacebookCallback<LoginResult> loginManagerCallback = ReflectionHelpers.getField(finish, "presenter");
        loginManagerCallback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<>()));
        next(WelcomeActivity.class);
        return AxxessApplication.getInstance().getCurrentCustomer().getDetails();
    }

    @Test
    public void aFacebookSignInMakesTheMemberAndTheNextOneReachesTheSameMember() throws Exception {
        CustomerDetails first = signInWithFacebook();
        assertEquals("Dana Fox", first.getFirstName() + " " + first.getLastName());
        assertEquals("SANTA_BARBARA_MARKET", first.getActiveMarket().getName());

        // Another device: no stored session.
        newProcess();
        // Clears the app's shared preferences with a synchronous commit, so nothing stored remains
        // before the second sign-in begins.
        application().getSharedPreferences("com.belribex.member", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(first.getId(), signInWithFacebook().getId());
    }
}
