/*
 * Checks the shipping screen reached from checkout. A membership order first goes through the
 * beneficiary list, and then the place spinner picks pickup, a saved address or a new address,
 * each showing its own panel and leading to a payment total. A second test removes the member's
 * address list and expects the spinner to offer the new-address form. Totals read on the payment
 * screen show what each shipping choice adds.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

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

@Config(qualifiers = "h1200dp")
public class ShippingDetailsActivityTest extends AppTest {

    @Test
    public void aMembershipAsksForABeneficiaryThenPickupASavedOrANewAddressSetsTheShipping() throws Exception {
        View shop = openShop("bob@example.com", "secret2");
        ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.button_checkout).performClick();
        BeneficiaryList beneficiaries = next(BeneficiaryList.class);
        ListView rows = beneficiaries.findViewById(R.id.list_view_bene);
        // The screen asks twice for every market; both answers land first.
        waitUntil(() -> Collections.frequency(server.requests(), "POST /api/api/v1/member/beneficiaries/list") == 2);
        settle();
        // Row 4 is checked by its adapter text before it is tapped, so a change in row order fails
        // here rather than at a later step.
        assertEquals("Ocean Friends", rows.getAdapter().getItem(4));
        rows.performItemClick(null, 4, 4);

        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        Spinner places = shipping.findViewById(R.id.spinner_shipping_place);
        // Four entries with one saved address; adding an address below raises the count to five.
        assertEquals(4, places.getCount());
        places.setSelection(2);
        waitUntil(() -> shipping.findViewById(R.id.shipping_method_container).isShown());
        // With the fixed checkbox and button labels removed, the panel's text leaves the address
        // line and the rate.
        assertEquals("Bob Stone, 4 Main St, Ventura, CA, 93001\nFlat rate - $5.00\n", screen(shipping.findViewById(R.id.shipping_method_container))
                .replace("I understand that USPS deliveries may be delayed\nAdd Payment Details\n", ""));

        places.setSelection(3);
        waitUntil(() -> shipping.findViewById(R.id.new_shipping_address_container).isShown());
        type(shipping, R.id.input_ship_to_name, "Bob Stone");
        type(shipping, R.id.input_address, "9 Harbor Blvd");
        type(shipping, R.id.input_apartment, "2");
        type(shipping, R.id.input_city, "Ventura");
        type(shipping, R.id.input_state, "CA");
        // The new address is saved and selected, so the method panel shows for it and the spinner
        // gains an entry.
        shipping.findViewById(R.id.button_new_shipping_address).performClick();
        waitUntil(() -> shipping.findViewById(R.id.shipping_method_container).isShown());
        assertEquals(5, places.getCount());
        assertEquals("Bob Stone, 9 Harbor Blvd, Apt # 2, Ventura, CA, ", text(shipping, R.id.text_ship_to));
        ((CheckBox) shipping.findViewById(R.id.checkbox_usps_delays)).setChecked(true);
        shipping.findViewById(R.id.button_add_payment_details).performClick();
        // $70 with flat-rate shipping; pickup below gives $65, and the $5.00 difference matches
        // the flat rate shown earlier.
        assertEquals("$70", text(next(PaymentDetailsActivity.class), R.id.text_order_total));

        // The shipping screen still takes input after the payment screen was opened from it, so a
        // second choice can be tried on the same screen.
        places.setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.button_submit).isShown());
        shipping.findViewById(R.id.button_submit).performClick();
        assertEquals("$65", text(next(PaymentDetailsActivity.class), R.id.text_order_total));
    }

    @Test
    public void aMemberSentWithoutAnAddressListIsOfferedTheNewAddressForm() {
        View shop = openShop("bob@example.com", "secret2");
        // As the details read when the server leaves out a member's empty address list.
        AxxessApplication.getInstance().getCurrentCustomer().getDetails().setAddressList(null);
        ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.button_checkout).performClick();
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        Spinner places = shipping.findViewById(R.id.spinner_shipping_place);
        // Two entries when the member has no addresses, against four with one saved address;
        // position 1 then opens the new-address form.
        assertEquals(2, places.getCount());
        places.setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.new_shipping_address_container).isShown());
    }
}
