/*
 * Drives the checkout screens under Robolectric and checks how the payment screen validates card
 * fields, reports a declined card, places an order, and resends an order the server refused for an
 * expired token. The payment helper walks from the shop through cart, checkout and shipping, so
 * each test that uses it starts on a payment screen holding one product with a shipping choice
 * made. The tests read the request log the server keeps, and count ORDER entries to tell how many
 * order posts went out.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The tall-screen qualifier lets the shop list lay out more rows, so child indexes such as 3 reach
 * rows that exist as views.
 */
@Config(qualifiers = "h1200dp")
public class PaymentDetailsActivityTest extends AppTest {

    /**
     * A request line as the server log records it, method then path; it is counted rather than
     * only looked for, so a resend or a second attempt shows as a second entry.
     */
    private static final String ORDER = "POST /api/api/v1/member/order";

    /** Bob's T-shirt, shipped to his saved address, at the payment screen. */
    private PaymentDetailsActivity payment() {
        // Each click lands on the screen the previous click opened, so the steps must run in this
        // order; the fourth laid-out shop row's add icon puts its product in the cart.
        View shop = openShop("bob@example.com", "secret2");
        ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.button_checkout).performClick();
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(1);
        // For this product, position 1 of the place spinner leads to a shipping-method panel
        // rather than a submit button, and the checkbox ticked next lives inside that panel, so
        // the wait lets the panel appear first.
        waitUntil(() -> shipping.findViewById(R.id.shipping_method_container).isShown());
        ((CheckBox) shipping.findViewById(R.id.checkbox_usps_delays)).setChecked(true);
        // The click leaves the shipping screen behind, and the payment screen it opens is what the
        // tests act on.
        shipping.findViewById(R.id.button_add_payment_details).performClick();
        return next(PaymentDetailsActivity.class);
    }

    @Test
    public void theCardChecksShowTheirErrorsAndAGoodCardPlacesTheOrder() {
        PaymentDetailsActivity payment = payment();
        // The screen text starts as the title, the total and the submit label; the total is $4.00
        // above the $21.50 the same product costs in the cart.
        assertEquals("Payment Details\n$25.50\nSubmit\n", screen(payment));
        // Each pay call fills all four fields and submits, and each line adds one more valid
        // field, so every error shown is the first check still failing, in the order name, number,
        // CVV, expiry.
        assertTrue(pay(payment, "", "", "", "").contains("Please enter the name on the card."));
        assertTrue(pay(payment, "Bob Stone", "", "", "").contains("Please enter the card number."));
        // The shown text also holds the number as the screen formats it, in groups of four digits.
        assertTrue(pay(payment, "Bob Stone", "4111111111111111", "", "").contains("4111 1111 1111 1111\nPlease enter the CVV."));
        assertTrue(pay(payment, "Bob Stone", "4111111111111111", "123", "").contains("Please enter the expiration date."));
        // A month of 13 is out of range, so this date is reported as incomplete rather than
        // missing.
        assertTrue(pay(payment, "Bob Stone", "4111111111111111", "123", "13/40").contains("Please enter the full expiration date (MM/YY)."));
        // None of the refused attempts reached the server.
        assertFalse(server.requests().contains(ORDER));

        // This number differs from the accepted one only in its last digit; the server declines
        // it, and the attempt still logs one order post.
        pay(payment, "Bob Stone", "4111111111111112", "123", "08/40");
        assertEquals("The card was declined.", dialogMessage());
        pay(payment, "Bob Stone", "4111111111111111", "123", "08/40");
        waitUntil(() -> dialogMessage().equals("Thank you! Your payment was successful."));
        // Two posts: one for the declined card and one for the accepted card.
        assertEquals(2, Collections.frequency(server.requests(), ORDER));
    }

    @Test
    public void autoRenewUntickedAfterADeclinedOrderIsNotKept() throws Exception {
        // A membership product, unlike the T-shirt, routes checkout through the beneficiary list
        // before shipping.
        View shop = openShop("bob@example.com", "secret2");
        ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.button_checkout).performClick();
        BeneficiaryList beneficiaries = next(BeneficiaryList.class);
        // The beneficiary list is requested twice; waiting for both answers and settling lets the
        // rows finish loading before row 4 is tapped.
        waitUntil(() -> Collections.frequency(server.requests(), "POST /api/api/v1/member/beneficiaries/list") == 2);
        settle();
        ((ListView) beneficiaries.findViewById(R.id.list_view_bene)).performItemClick(null, 4, 4);
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.button_submit).isShown());
        shipping.findViewById(R.id.button_submit).performClick();
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        // One checkbox object is kept and flipped between the two attempts, so both orders come
        // from the same screen.
        CheckBox autoRenew = payment.findViewById(R.id.checkbox_autorenew);

        // Ticked for the first attempt and cleared before the second; the order item read at the
        // end must hold zero in quantityAutoRenewable, so the cleared box decides what is kept,
        // not the earlier tick.
        autoRenew.setChecked(true);
        pay(payment, "Bob Stone", "4111111111111112", "123", "08/40");
        waitUntil(() -> "The card was declined.".equals(dialogMessage()));
        autoRenew.setChecked(false);
        pay(payment, "Bob Stone", "4111111111111112", "123", "08/40");
        // The test waits on the second post rather than on the dialog, because the same decline
        // message is already showing from the first attempt and a wait on it would end at once.
        waitUntil(() -> Collections.frequency(server.requests(), ORDER) == 2);
        assertEquals(0, field(AxxessApplication.getInstance().getOrderItemList().get(0), "quantityAutoRenewable"));
    }

    @Test
    public void anOrderRefusedForAnExpiredTokenIsSentAgainOnTheShopPath() {
        PaymentDetailsActivity payment = payment();
        // From here the server refuses the tokens it has issued, so the first order post is
        // rejected.
        server.expireAccessTokens();
        pay(payment, "Bob Stone", "4111111111111111", "123", "08/40");
        waitUntil(() -> dialogMessage().equals("Thank you! Your payment was successful."));
        // One refused post plus one resent; no v2 path may appear, so the resend stays on the v1
        // path that the shop checkout uses.
        assertEquals(2, Collections.frequency(server.requests(), ORDER));
        assertFalse(server.requests().contains("POST /api/api/v2/member/order"));
    }
}
