/*
 * Checks the preferences screen, where a member ticks or clears membership auto-renew boxes and
 * picks a beneficiary from a spinner. Ticking an unticked box sends the member through shipping
 * and payment and back, after which that membership's subscription reads ACTIVE; clearing a ticked
 * box makes its subscription CANCELED. The helpers read subscriptions from the application's
 * current customer and read boxes from the autorenew container by position.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.model.Subscription;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferencesActivityTest extends AppTest {

    @Test
    public void tickingSubscribesThroughShippingAndPaymentUntickingCancelsAndTheSpinnerSetsTheBeneficiary() {
        pickFromDrawer("bob@example.com", "secret2", R.id.nav_preferences);
        PreferencesActivity preferences = next(PreferencesActivity.class);
        Spinner spinner = preferences.findViewById(R.id.spinner_choose_beneficiary);
        // The wait ends once the loaded choice moves the spinner off position 0.
        waitUntil(() -> spinner.getSelectedItemPosition() > 0);
        assertEquals("Ocean Friends", spinner.getSelectedItem());
        assertShows(preferences, "Ventura Membership - your card will be charged annually on Sept. 1\nSanta Barbara Membership");
        assertFalse(box(preferences, 0).isChecked());
        assertTrue(box(preferences, 1).isChecked());

        box(preferences, 0).setChecked(true);
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.button_submit).isShown());
        shipping.findViewById(R.id.button_submit).performClick();
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        pay(payment, "Bob Stone", "4111111111111111", "123", "08/40");
        // Payment hands control back to the preferences screen, and the subscription appears only
        // after that, so the test polls for it.
        nextIntent(PreferencesActivity.class);
        waitUntil(() -> subscription(0) != null);
        assertEquals("ACTIVE", subscription(0).getStatus());
        assertTrue(box(preferences, 0).isChecked());

        box(preferences, 1).setChecked(false);
        waitUntil(() -> subscription(1).getStatus().equals("CANCELED"));
        assertFalse(box(preferences, 1).isChecked());

        // Clearing the log first means the PUT seen next comes from this spinner change.
        server.clearRequests();
        spinner.setSelection(1);
        waitUntil(() -> server.requests().contains("PUT /api/api/v1/member/beneficiary"));
        // A newly built screen must show the new choice, which shows it was stored and not only
        // displayed.
        Spinner again = Robolectric.buildActivity(PreferencesActivity.class).setup().get().findViewById(R.id.spinner_choose_beneficiary);
        waitUntil(() -> again.getSelectedItemPosition() > 0);
        assertEquals("Adams Elementary", again.getSelectedItem());
    }

    /**
     * Returns null until the membership at that index has a subscription; the index follows the
     * order of the member's membership list.
     */
    private static Subscription subscription(int membership) {
        return AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList().get(membership).getSubscription();
    }

    /**
     * Assumes the container's children are checkboxes, one per membership, in list order.
     */
    private static CheckBox box(PreferencesActivity preferences, int index) {
        return (CheckBox) ((ViewGroup) preferences.findViewById(R.id.settings_autorenews_container)).getChildAt(index);
    }
}
