/*
 * Checks the product details screen: a product's text and image, the buy button toggling the
 * product in and out of the cart while the price and the cart button follow, a ticket product
 * whose button starts a view intent for its link, and what happens when removing a product drops a
 * promo-coded cart below the code's minimum. Products are reached by tapping shop list rows by
 * position.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

@Config(qualifiers = "h1200dp")
public class ProductDetailsActivityTest extends AppTest {

    @Test
    public void showsTheProductAndBuyAndRemoveToggleTheCartWhileATicketOpensItsLink() {
        RecyclerView list = openShop("bob@example.com", "secret2").findViewById(R.id.recycler_view);
        list.getChildAt(3).performClick();
        ProductDetailsActivity details = next(ProductDetailsActivity.class);
        // The image comes from a separate request, so the drawable is checked only after that
        // request is logged.
        waitUntil(() -> server.requests().contains("GET /api/product/31-detail.jpg"));
        assertNotNull(((ImageView) details.findViewById(R.id.image_product)).getDrawable());
        String product = "Product Details\nAxxess T-Shirt\nA soft cotton tee with the Axxess logo, in every size.\n";
        assertEquals(product + "Add to Cart\n$0\nCart is empty\n", screen(details));
        // The same button adds and then removes: the first click gives $21.50 and a count of 1,
        // and the second goes back to $0 and an empty cart.
        details.findViewById(R.id.button_buy_container).performClick();
        assertEquals(product + "Remove from Cart\n$21.50\nView Cart (1)\n", screen(details));
        details.findViewById(R.id.button_buy_container).performClick();
        assertEquals(product + "Add to Cart\n$0\nCart is empty\n", screen(details));

        list.getChildAt(1).performClick();
        ProductDetailsActivity ticket = next(ProductDetailsActivity.class);
        assertEquals("Product Details\nSummer Concert\nAn evening of live music at Ventura Pier.\nTickets are sold by the venue.\nBuy Tickets\n",
                screen(ticket));
        ticket.findViewById(R.id.button_buy_tickets).performClick();
        // Robolectric records started activities instead of running them, so the link is read from
        // the intent that the buy-tickets click started.
        Intent link = shadowOf(application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://tickets.example/summer-concert", link.getDataString());
    }

    @Test
    public void removingAProductBelowThePromoCodesMinimumLeavesTheCartToShowTheServersError() {
        View shop = openShop("bob@example.com", "secret2");
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        list.getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        list.getChildAt(4).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        OrderDetailsActivity cart = next(OrderDetailsActivity.class);
        // With both products in the cart, the code is applied, and the total must settle to $41.5
        // before the removal below.
        type(cart, R.id.text_promo_code, "FIVEOFF");
        cart.findViewById(R.id.add_button).performClick();
        waitUntil(() -> text(cart, R.id.text_total).equals("$41.5"));

        // The shop list is used again after the cart screen; row 4 is the second product that was
        // added.
        list.getChildAt(4).performClick();
        ProductDetailsActivity details = next(ProductDetailsActivity.class);
        details.findViewById(R.id.button_buy_container).performClick();
        // Priced when the screen opens, when it resumes, and after the removal, which the code no longer meets.
        waitUntil(() -> Collections.frequency(server.requests(), "POST /api/api/v1/member/order/price") == 4);
        // The removal still takes effect on this screen, and the cart button counts the one item
        // left.
        assertEquals("Add to Cart", text(details, R.id.text_buy_label));
        assertEquals("View Cart (1)", text(details, R.id.button_view_cart));
        details.findViewById(R.id.button_view_cart).performClick();
        next(OrderDetailsActivity.class);
        // Opening the cart prices the $21.50 that remains against the code's $40.00 minimum, and
        // the server's refusal shows as this dialog.
        assertEquals("The promo code needs an order of at least $40.00.", dialogMessage());
    }
}
