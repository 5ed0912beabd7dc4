/*
 * Robolectric tests for the membership cards screen, opened from Home's drawer for two members the
 * test server knows: bob has two active memberships and alice has none. They cover listing the
 * cards with end dates and auto-renew boxes, and adding a card by typed number or by a scanned QR
 * result. They also cover the activation screen that follows, and subscribing to or canceling
 * auto-renew through the shipping and payment screens. Outcomes are checked on screen and in the
 * member record the server keeps, read as JSON. The open and activation helpers wait for loads, so
 * each test starts from a settled screen.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen, so that the whole list of cards is laid out. */
@Config(qualifiers = "h1600dp")
public class MembershipCardsActivityTest extends AppTest {

    @Test
    public void theDrawerListsTheActiveMembershipsWithLogoEndDateAndAutoRenew() {
        MembershipCardsActivity cards = open("bob@example.com", "secret2").get();
        waitUntil(() -> rows(cards) == 2);
        assertShows(cards, "You have 2 membership cards\nMembership expires on\n08/31/2027\nAuto-renew this membership\n"
                + "Subscription renews on\n03/31/2027\nAuto-renew this membership\n");
        // The first row's box starts unticked and the second's ticked, matching the two renewal
        // texts above.
        assertFalse(autoRenew(cards, 0).isChecked());
        assertTrue(autoRenew(cards, 1).isChecked());
        // The logo is checked through the server's request log rather than the image view.
        waitUntil(() -> server.requests().contains("GET /api/images/memberships/santa-barbara.png"));
    }

    @Test
    public void withNoMembershipTheEmptyTextShows() {
        MembershipCardsActivity cards = open("alice@example.com", "secret1").get();
        // No wait is needed here because open already waited for both loads.
        assertEquals("Membership Cards\nYou have no membership cards yet.\nAdd Card\nScan Card\nSubscribe\n", screen(cards));
    }

    @Test
    public void aCardNumberIsLookedUpActivatedAndListed() {
        MembershipCardsActivity cards = open("bob@example.com", "secret2").get();
        cards.findViewById(R.id.button_add_card).performClick();
        // A click with the field empty only shows this prompt on screen.
        assertShows(cards, "Please enter the card number.");
        type(cards, R.id.input_card_number, "9999999");
        cards.findViewById(R.id.button_add_card).performClick();
        // Two rejections follow: a number the server does not know, then one that bob already
        // holds.
        waitUntil(() -> dialogShows("This card number is not valid."));
        type(cards, R.id.input_card_number, "5000100");
        cards.findViewById(R.id.button_add_card).performClick();
        waitUntil(() -> dialogShows("This card has already been added."));

        type(cards, R.id.input_card_number, "6000200");
        cards.findViewById(R.id.button_add_card).performClick();
        // A valid new number opens the activation screen; the helper also checks that the number
        // travelled in the intent extra.
        ActivateCardActivity activate = activation("6000200").get();
        // Bob's Santa Barbara membership renews already, so no auto-renew is offered; his beneficiary is chosen.
        assertEquals("Activate Card\nBeneficiary\nOcean Friends\nMembership Rules\nActivate Card\n", screen(activate));
        activate.findViewById(R.id.button_activate_card).performClick();
        waitUntil(() -> dialogShows("Activation Successful. Enjoy!"));
        // The screen behind still lists the active memberships only.
        assertEquals(2, rows(cards));
        ((AlertDialog) dialog("Activation Successful. Enjoy!")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to Home, and picking the cards again from its drawer builds
        // a fresh screen that now lists three.
        HomeActivity home = next(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_membership_cards, 0);
        MembershipCardsActivity again = next(MembershipCardsActivity.class);
        waitUntil(() -> rows(again) == 3);
        assertShows(again, "You have 3 membership cards");
    }

    @Test
    public void aScannedCardComesBackAsTheScanResultAndIsActivated() {
        MembershipCardsActivity cards = open("alice@example.com", "secret1").get();
        cards.findViewById(R.id.button_scan_card).performClick();
        // The scan request is taken before the scanner is built, because the result must later be
        // delivered against this same intent.
        Intent request = nextIntent(ScanQrActivity.class);
        // Set before setup, since the test expects this value to come back as the scanned card
        // number.
        ScanQrActivity.cameraSees = "7000300";
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class, request).setup().get();
        // The scanner asks for the camera with request code 123; the answer below reuses that code
        // after granting CAMERA in the shadow, so that a later permission check also passes.
        assertEquals(123, shadowOf(scan).getLastRequestedPermission().requestCode);
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(scan::isFinishing);
        // Activities built separately get no results routed between them, so the scanner's result
        // code and intent are handed to the cards screen by hand.
        shadowOf(cards).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        activation("7000300").get().findViewById(R.id.button_activate_card).performClick();
        waitUntil(() -> dialogShows("Activation Successful. Enjoy!"));
        // Alice had no memberships, so the activated card is the first entry of her record.
        JsonObject membership = server.memberRecord("alice@example.com").getAsJsonObject("details").getAsJsonArray("memberships").get(0).getAsJsonObject();
        assertEquals("7000300", membership.getAsJsonObject("productCard").get("code").getAsString());
    }

    @Test
    public void activationSendsTheBeneficiaryAutoRenewAndShipping() {
        MembershipCardsActivity cards = open("alice@example.com", "secret1").get();
        type(cards, R.id.input_card_number, "6000201");
        cards.findViewById(R.id.button_add_card).performClick();
        ActivityController<ActivateCardActivity> activation = activation("6000201");
        ActivateCardActivity activate = activation.get();
        Spinner beneficiary = activate.findViewById(R.id.spinner_choose_beneficiary_activate_card);
        // Position 4 of the spinner is Lincoln High, which the server stores as beneficiary id 3
        // (checked below).
        beneficiary.setSelection(4);
        assertEquals("Lincoln High", beneficiary.getSelectedItem());
        type(activate, R.id.input_additional_info, "Leave it with the porter");
        ((CheckBox) activate.findViewById(R.id.autorenew_checkbox_activate_card)).setChecked(true);

        // Ticking auto-renew on the activation screen is what starts the shipping screen.
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(2);
        // The payment button shows only after a shipping place is chosen.
        waitUntil(() -> shipping.findViewById(R.id.button_add_payment_details).isShown());
        assertShows(shipping, "Alice Walker");
        ((CheckBox) shipping.findViewById(R.id.checkbox_usps_delays)).setChecked(true);
        shipping.findViewById(R.id.button_add_payment_details).performClick();
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        // A security code that starts with a zero goes to the server as entered.
        pay(payment, "Alice Walker", "4111111111111111", "012", "08/40");
        // The intent back to activation is consumed without building a new screen; the existing
        // one is paused and resumed instead, and its tick must survive that round trip.
        nextIntent(ActivateCardActivity.class);
        activation.pause().resume();
        assertTrue(((CheckBox) activate.findViewById(R.id.autorenew_checkbox_activate_card)).isChecked());

        activate.findViewById(R.id.button_activate_card).performClick();
        waitUntil(() -> dialogShows("Activation Successful. Enjoy!"));
        JsonObject alice = server.memberRecord("alice@example.com");
        JsonObject membership = alice.getAsJsonObject("details").getAsJsonArray("memberships").get(0).getAsJsonObject();
        // The beneficiary is stored on the member, while the subscription, address and note are
        // stored on the membership.
        assertEquals(3, alice.get("beneficiaryId").getAsLong());
        assertEquals("ACTIVE", membership.getAsJsonObject("subscription").get("status").getAsString());
        assertEquals("12 State St", membership.getAsJsonObject("shipTo").get("street").getAsString());
        assertEquals("Leave it with the porter", membership.get("additionalInfo").getAsString());
    }

    @Test
    public void tickingAutoRenewSubscribesThroughShippingAndPaymentAndUntickingCancels() {
        // Bob's first membership starts without auto-renew and his second with it, so ticking row
        // 0 subscribes and unticking row 1 cancels.
        ActivityController<MembershipCardsActivity> controller = open("bob@example.com", "secret2");
        MembershipCardsActivity cards = controller.get();
        waitUntil(() -> rows(cards) == 2);
        autoRenew(cards, 0).setChecked(true);
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        // The cards screen is stopped while shipping and payment are in front. The restart below,
        // given the returning intent, must bring the list up to date.
        controller.pause().stop();
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.button_submit).isShown());
        shipping.findViewById(R.id.button_submit).performClick();
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        pay(payment, "Bob Stone", "4111111111111111", "123", "08/40");
        controller.newIntent(nextIntent(MembershipCardsActivity.class)).restart().resume();
        // The server record, the list and the box change at different times, so all three are
        // awaited together.
        waitUntil(() -> subscription(0) != null && rows(cards) == 2 && autoRenew(cards, 0).isChecked());
        assertEquals("ACTIVE", subscription(0).get("status").getAsString());
        waitUntil(() -> screen(cards).contains("Autorenew for Ventura Membership added successfully"));

        autoRenew(cards, 1).setChecked(false);
        // Unticking only sends the cancel; the server's status is polled until it reads CANCELED.
        waitUntil(() -> subscription(1).get("status").getAsString().equals("CANCELED"));
        waitUntil(() -> rows(cards) == 2 && !autoRenew(cards, 1).isChecked());
        // Canceling the second subscription leaves the first one ticked.
        assertTrue(autoRenew(cards, 0).isChecked());
    }

    /** Signs in, opens the cards from Home's drawer and waits for both loads of the list. */
    private ActivityController<MembershipCardsActivity> open(String email, String password) {
        pickFromDrawer(email, password, R.id.nav_membership_cards);
        ActivityController<MembershipCardsActivity> cards = Robolectric.buildActivity(MembershipCardsActivity.class,
                nextIntent(MembershipCardsActivity.class)).setup();
        // Counts every logged request ending in the member details path, across the whole test, so
        // the expected two includes any such request made before the screen opened.
        waitUntil(() -> server.requests().stream().filter(r -> r.endsWith("v1/member/details")).count() == 2);
        waitUntil(() -> true);
        return cards;
    }

    /** The activation screen opened for the card number, once its beneficiaries and the member's choice are loaded. */
    private static ActivityController<ActivateCardActivity> activation(String cardNumber) {
        Intent intent = nextIntent(ActivateCardActivity.class);
        // Fails early if the activation intent carries a different card number.
        assertEquals(cardNumber, intent.getStringExtra("card_activation_card_number"));
        ActivityController<ActivateCardActivity> activate = Robolectric.buildActivity(ActivateCardActivity.class, intent).setup();
        // A listener on the beneficiary spinner is taken as the sign that its choices and the
        // member's choice have loaded.
        waitUntil(() -> ((Spinner) activate.get().findViewById(R.id.spinner_choose_beneficiary_activate_card)).getOnItemSelectedListener() != null);
        return activate;
    }

    private static int rows(MembershipCardsActivity cards) {
        // Counts laid-out rows, not adapter items; the h1600dp screen keeps every card laid out.
        return ((RecyclerView) cards.findViewById(R.id.recycler_view_membership_cards)).getChildCount();
    }

    private static CheckBox autoRenew(MembershipCardsActivity cards, int row) {
        // The row index is a child position, so it must be a row currently laid out, or getChildAt
        // returns null.
        return ((RecyclerView) cards.findViewById(R.id.recycler_view_membership_cards)).getChildAt(row).findViewById(R.id.checkbox_autorenew);
    }

    /** The subscription of bob's membership as the server keeps it, or null. */
    private static JsonObject subscription(int membership) {
        // Reads bob's record from the server on every call, so polling through waitUntil sees
        // changes as they land.
        JsonElement subscription = server.memberRecord("bob@example.com").getAsJsonObject("details").getAsJsonArray("memberships")
                .get(membership).getAsJsonObject().get("subscription");
        // A JSON null subscription means the membership has none, returned as null.
        return subscription.isJsonNull() ? null : subscription.getAsJsonObject();
    }
}
