/*
 * Tests the offer screen for a guest, a member without an active membership and a member with one.
 * It covers the prompt each of them sees, redeeming a one-time offer, the stamp card and its award
 * code, and the deep-link sheet. It also covers the details tab and opening an offer from
 * push-message extras. openOffer, redeem and stamps are static so other tests can reuse them, and
 * stamps turns the card's images into a string such as xxo.
 */
package com.belribex.member.view.activity;

import static com.belribex.member.view.activity.MerchantDetailsActivityTest.openMerchant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.stubs.Members;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// A tall screen, so every offer row is laid out.
@Config(qualifiers = "h1200dp")
public class LocationActivityTest extends AppTest {

    /** Taps the offer on the merchant screen and waits for the offer screen to show it. */
    static LocationActivity openOffer(MerchantDetailsActivity merchant, String offer, String shows) {
        // Waiting for a piece of expected text, not just for the screen to start, lets callers
        // assert on loaded data right away.
        row(merchant.findViewById(R.id.merchant_offer_list_recycler_view), R.id.offer_title, offer).performClick();
        LocationActivity location = next(LocationActivity.class);
        waitUntil(() -> screen(location).contains(shows));
        return location;
    }

    /** Alice, with an active membership, opens the merchant. */
    MerchantDetailsActivity aliceOpens(String merchant) {
        // The membership is made active on the server before sign-in, so the offers load with it
        // already in place.
        Members.setActiveMembership(server, 1, true);
        return openMerchant(openHome("alice@example.com", "secret1"), merchant);
    }

    /** Redeems the offer through its button and the confirmation popup. */
    static void redeem(LocationActivity location, String merchant) {
        location.findViewById(R.id.button_redeem_offer).performClick();
        // The confirmation is a PopupWindow, not a dialog, so it is taken from the application's
        // latest popup; callers pass the merchant name as the redeemed header shows it, which can
        // be shorter than the list name.
        PopupWindow confirm = shadowOf(application()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.confirmPopupBtn).performClick();
        // The null check keeps text from being read off a header view that is not present yet.
        waitUntil(() -> location.findViewById(R.id.header_text_merchant_name) != null
                && text(location, R.id.header_text_merchant_name).equals(merchant));
    }

    @Test
    public void aGuestIsAskedToSignInAndLedToCreateAnAccount() {
        launch().findViewById(R.id.button_explore).performClick();
        LocationActivity location = openOffer(openMerchant(next(ExploreActivity.class), "Funk Zone Coffee Roasters"),
                "Free pastry with any coffee drink", "Sign in or create an account to use this offer.");
        // For a guest, the buy button leads to account creation rather than to a purchase.
        location.findViewById(R.id.button_buy_membership).performClick();
        nextIntent(CreateAccountActivity.class);
    }

    @Test
    public void aMemberWithNoActiveMembershipIsLedToMembershipCardsOrSupport() {
        // Member 2's membership is set inactive, so the offer shows the purchase prompt, hides the
        // QR area and links to membership cards and to support.
        Members.setActiveMembership(server, 2, false);
        LocationActivity location = openOffer(openMerchant(openHome("bob@example.com", "secret2"), "Harbor Village Coffee"),
                "Second coffee free", "Buy a membership to use this offer.\nActivate a Membership\nNeed help? Contact support");
        assertEquals(View.GONE, location.findViewById(R.id.offer_info_qr_container).getVisibility());
        location.findViewById(R.id.button_activate_membership).performClick();
        nextIntent(MembershipCardsActivity.class);
        location.findViewById(R.id.label_offer_zendesk_support).performClick();
        nextIntent(ContactsActivity.class);
    }

    @Test
    public void aMemberRedeemsAOneTimeOfferOnceAndSeesWhenItWasUsed() {
        MerchantDetailsActivity merchant = aliceOpens("Funk Zone Coffee Roasters");
        LocationActivity location = openOffer(merchant, "Free pastry with any coffee drink", "Use This Offer");
        assertShows(location, "Free pastry with any coffee drink\nOne-Time Offer\nOne per member per visit. Not valid with other offers.\nUse This Offer");

        redeem(location, "Funk Zone Coffee");
        // The text after Redeemed at is a time that varies, so the check stops there and the
        // savings line is matched separately, starting from its newline.
        assertShows(location, "Funk Zone Coffee\nFree pastry with any coffee drink\nRedeemed at ");
        assertShows(location, "\nYou saved about $4.50\nOK");
        // Killed in the background and brought back, the screen still names the merchant.
        Bundle saved = new Bundle();
        // Saving through the instrumentation and then writing and reading the bundle through a
        // Parcel puts every saved value through real parceling, as when the process is killed; a
        // value that cannot be parceled fails here.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(location, saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(LocationActivity.class.getClassLoader());
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class, location.getIntent()).setup(restored).get();
        assertEquals("Funk Zone Coffee", text(again, R.id.header_text_merchant_name));
        // The first screen is still open, and its OK button must finish it.
        location.findViewById(R.id.confirmPopupBtn).performClick();
        assertTrue(location.isFinishing());

        // Opened again, the offer tells when it was used and offers no redeem button.
        location = openOffer(merchant, "Free pastry with any coffee drink", "Used on ");
        assertEquals(View.GONE, location.findViewById(R.id.button_redeem_offer).getVisibility());
    }

    /** The stamps of the card, x for a redemption counted toward the award, o for one still to make. */
    static String stamps(LocationActivity location) {
        // Each child of the card is an ImageView; the resource its drawable was made from tells a
        // filled stamp (xround) from an empty one, read left to right in child order.
        StringBuilder stamps = new StringBuilder();
        ViewGroup card = location.findViewById(R.id.image_box_container);
        for (int i = 0; i < card.getChildCount(); i++) {
            stamps.append(shadowOf(((ImageView) card.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.xround ? "x" : "o");
        }
        return stamps.toString();
    }

    @Test
    public void theStampCardCountsRedemptionsUntilTheAwardCodeShows() {
        MerchantDetailsActivity merchant = aliceOpens("Casa Mariposa Taqueria");
        LocationActivity location = openOffer(merchant, "Free chips and salsa with any two entrees", "Free lunch entree");
        // xxo means two of three stamps are filled, and the award button stays hidden until the
        // card is full.
        assertEquals("xxo", stamps(location));
        assertShows(location, "Reward rules\nFree lunch entree\nKeep visiting to earn your reward.\n");
        assertFalse(location.findViewById(R.id.button_redeem).isShown());

        redeem(location, "Casa Mariposa");
        // Closing the redeemed view and reopening the offer reloads the card, now xxx, which lets
        // the award button be tapped.
        location.findViewById(R.id.confirmPopupBtn).performClick();
        location = openOffer(merchant, "Free chips and salsa with any two entrees", "Free lunch entree");
        assertEquals("xxx", stamps(location));
        location.findViewById(R.id.button_redeem).performClick();
        View popup = shadowOf(application()).getLatestPopupWindow().getContentView();
        // The award code appears in a popup window once the full card's redeem button is tapped.
        assertEquals("Reward Code: AW-1001", ((TextView) popup.findViewById(R.id.award_text_code)).getText().toString());
    }

    @Test
    public void whileTwismIsOnTheOffersSheetGetsTheLinkTheTwismServerMadeForTheOfferAndMember() {
        MerchantDetailsActivity merchant = aliceOpens("Funk Zone Coffee Roasters");
        openOffer(merchant, "Free pastry with any coffee drink", "Use This Offer");
        // A one-element array lets the lambda store the dialog it finds, since captured locals
        // must be effectively final.
        Dialog[] sheet = new Dialog[1];
        waitUntil(() -> {
            // Only a showing dialog that holds get_twism counts, and the last match found wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(R.id.get_twism) != null) sheet[0] = dialog;
            return sheet[0] != null;
        });
        sheet[0].findViewById(R.id.get_twism).performClick();
        Intent opened = shadowOf(application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URL must be exactly the one the server made for this offer and member.
        assertEquals("https://go.twism.example/offer/1004?user=1&n=1", opened.getDataString());
    }

    @Test
    public void theDetailsTabShowsTheLocationAndItsHours() {
        launch().findViewById(R.id.button_explore).performClick();
        LocationActivity location = openOffer(openMerchant(next(ExploreActivity.class), "Casa Mariposa Taqueria"),
                "Free chips and salsa with any two entrees", "Sign in or create an account to use this offer.");
        ((TabLayout) location.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitUntil(() -> screen(location).contains("Casa Mariposa in Downtown, Santa Barbara."));
        // The address parts are joined by commas without spaces, and each day's hours follow its
        // name on the next line, with a blank line between days.
        assertShows(location, "Casa Mariposa in Downtown, Santa Barbara.\n416 E Haley St,Santa Barbara,CA\nTuesday:\n10:00 AM - 9:00 PM\n\nFriday:\n10:00 AM - 11:00 PM\n");
        location.findViewById(R.id.button_call).performClick();
        // The call button starts an intent whose data is a tel: URI built from the location's
        // phone digits.
        assertEquals("tel:8055551102", shadowOf(application()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOfferAPushMessageOpensByItsLocationIdAloneShows() {
        // The login screen gets only a location id and an offer id, as a push message would carry
        // them; after sign-in the app must open Welcome and then the offer by itself.
        Intent push = new Intent(application(), LoginActivity.class).putExtra("selected_location", 103L).putExtra("selected_offer_id", 1004L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        type(login, R.id.edit_text_email, "alice@example.com");
        type(login, R.id.edit_text_password, "secret1");
        login.findViewById(R.id.button_sign_in).performClick();
        next(WelcomeActivity.class);
        LocationActivity location = next(LocationActivity.class);
        // Without the active-membership setup used in other tests, the offer shows the purchase
        // prompt.
        waitUntil(() -> screen(location).contains("Buy a membership to use this offer."));
    }
}
