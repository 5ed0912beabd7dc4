/*
 * One Robolectric test buys a membership and a T-shirt with SAVE10 through the cart, shipping and
 * payment screens as bob. It then checks the order history, where the new order is listed above
 * two older ones. Finally it checks the new order's details screen with its item, tax, shipping,
 * code, discount and total lines.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1200dp")
public class OrderHistoryActivityTest extends AppTest {

    @Test
    public void afterAMembershipOrderTheHistoryListsTheOrdersAndAnOrdersDetailsShowItsTotals() {
        View shop = openShop("bob@example.com", "secret2");
        RecyclerView products = shop.findViewById(R.id.recycler_view);
        // Shop rows 2 and 3 are the membership and the T-shirt.
        products.getChildAt(2).findViewById(R.id.ic_add_to_cart).performClick();
        products.getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        OrderDetailsActivity cart = next(OrderDetailsActivity.class);
        type(cart, R.id.text_promo_code, "SAVE10");
        cart.findViewById(R.id.add_button).performClick();
        // $85 in items less 10% ($8.50) is $76.50, and $1.50 tax makes $78.
        waitUntil(() -> text(cart, R.id.text_total).equals("$78"));
        cart.findViewById(R.id.button_checkout).performClick();
        ShippingDetailsActivity shipping = next(ShippingDetailsActivity.class);
        ((Spinner) shipping.findViewById(R.id.spinner_shipping_place)).setSelection(1);
        waitUntil(() -> shipping.findViewById(R.id.shipping_method_container).isShown());
        ((CheckBox) shipping.findViewById(R.id.checkbox_usps_delays)).setChecked(true);
        shipping.findViewById(R.id.button_add_payment_details).performClick();
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        // Items $85, less 10%, with $1.50 tax on the T-shirt and shipping for both ($5 + $4).
        assertEquals("$87", text(payment, R.id.text_order_total));
        pay(payment, "Bob Stone", "4111111111111111", "123", "08/40");
        // Choosing the negative button on the success dialog leads to the order history.
        AlertDialog done = (AlertDialog) messageDialog();
        assertEquals("Thank you! Your payment was successful and your order will be shipped to you.", dialogMessage());
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        OrderHistoryActivity history = next(OrderHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.recycler_view);
        // Waits until every adapter item is laid out as a row, so the screen text holds all
        // orders.
        waitUntil(() -> orders.getAdapter() != null && orders.getChildCount() == orders.getAdapter().getItemCount());
        // The new order's time is the current time, so the first date-time on its line, such as
        // 02/03/2026 04:40:00 PM, is replaced with NOW; the dot stops at line ends.
        assertEquals("Order History\nNOW\n$87\n02/03/2026 04:40:00 PM\n$43\n11/20/2025 10:15:00 AM\n$65\n",
                screen(history).replaceFirst("\\d\\d/.*M", "NOW"));
        orders.getChildAt(0).performClick();
        OrderHistoryDetailsActivity details = next(OrderHistoryDetailsActivity.class);
        // Everything up to the first line ending in M, the header with the order's date, is cut
        // off. After the two item lines come $85.00 in items, $1.50 tax, $9.00 shipping, the code
        // with its $8.50 discount, and $87.00.
        assertEquals("Axxess T-Shirt\n$20.00\n1\n$20.00\nVentura Membership\n$65.00\n1\n$65.00\n$85.00\n$1.50\n$9.00\nSAVE10\n$8.50\n$87.00\n",
                screen(details).replaceFirst("(?s).*?M\n", ""));
    }
}
