/*
 * Robolectric tests for the cart screen, filled by adding two products from bob's shop and opening
 * it from the shop's footer. totals joins the item, tax, optional discount and total texts into
 * one line. Together the tests cover quantity changes, deletions, a valid and an invalid promo
 * code, a code that the cart stops meeting after a deletion, and the generic error when the server
 * is stopped.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1200dp")
public class OrderDetailsActivityTest extends AppTest {

    /** Bob's cart with the T-shirt and the gift card, opened from the shop's footer. */
    private OrderDetailsActivity cart() {
        View shop = openShop("bob@example.com", "secret2");
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // Shop rows 3 and 4 are the T-shirt and the gift card; both must be laid out, which the
        // h1200dp screen ensures.
        list.getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        list.getChildAt(4).findViewById(R.id.ic_add_to_cart).performClick();
        shop.findViewById(R.id.button_view_cart).performClick();
        OrderDetailsActivity cart = next(OrderDetailsActivity.class);
        waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.recycler_view)).getChildCount() == 2);
        return cart;
    }

    private static View row(OrderDetailsActivity cart, int index) {
        return ((RecyclerView) cart.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    /** The cart's price lines: items, tax, the discount while a code is applied, and the total. */
    private static String totals(OrderDetailsActivity cart) {
        // The view with id text_shipping is treated as the discount line: it is added, with a
        // minus, only while it is visible.
        boolean discount = cart.findViewById(R.id.text_shipping).getVisibility() == View.VISIBLE;
        return text(cart, R.id.text_items_total) + " + " + text(cart, R.id.text_tax)
                + (discount ? " - " + text(cart, R.id.text_shipping) : "") + " = " + text(cart, R.id.text_total);
    }

    @Test
    public void quantitiesAndDeletionsChangeTheTotalsAndAPromoCodeIsPricedByTheServer() {
        OrderDetailsActivity cart = cart();
        // Items are $20 + $25 = $45, tax is $1.50 on the T-shirt only, and the total is $46.50.
        assertEquals("Your Cart\nAxxess T-Shirt\n$20\n$20\n1\nHarbor Cruise Gift Card\n$25\n$25\n1\nPromo code\nApply\n$45\n$1.50\n$46.50\nCheckout\n",
                screen(cart));
        row(cart, 0).findViewById(R.id.button_quantity).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(2);
        // Two T-shirts give $40 + $25 = $65 with $3 tax, so $68.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(cart, R.id.text_total).equals("$68"));
        assertEquals("$65 + $3 = $68", totals(cart));
        row(cart, 1).findViewById(R.id.image_delete).performClick();
        // Read at once, without waiting, after the gift card row is removed: $40 + $3 = $43.
        assertEquals("$40 + $3 = $43", totals(cart));

        type(cart, R.id.text_promo_code, "SAVE10");
        cart.findViewById(R.id.add_button).performClick();
        waitUntil(() -> text(cart, R.id.text_total).equals("$39"));
        // SAVE10 takes 10% of $40 in items, $4, so $43 - $4 = $39.
        assertEquals("$40 + $3 - $4 = $39", totals(cart));
        cart.findViewById(R.id.remove_promo_code).performClick();
        type(cart, R.id.text_promo_code, "NOPE");
        cart.findViewById(R.id.add_button).performClick();
        // An invalid code shows the server's message and leaves the totals as they were.
        assertEquals("The promo code is not valid.", dialogMessage());
        assertEquals("$40 + $3 = $43", totals(cart));
    }

    @Test
    public void aPromoCodeTheCartNoLongerMeetsIsDroppedWithTheServersError() {
        OrderDetailsActivity cart = cart();
        type(cart, R.id.text_promo_code, "FIVEOFF");
        cart.findViewById(R.id.add_button).performClick();
        // FIVEOFF takes $5 from $46.50; the total is written as $41.5.
        waitUntil(() -> text(cart, R.id.text_total).equals("$41.5"));
        row(cart, 1).findViewById(R.id.image_delete).performClick();
        // Deleting the gift card leaves $20 in items, under the code's $40 minimum, so the code is
        // dropped and the server's error is shown.
        assertEquals("The promo code needs an order of at least $40.00.", dialogMessage());
        assertEquals("$20 + $1.50 = $21.50", totals(cart));
    }

    @Test
    public void aPriceThatCannotReachTheServerShowsTheGenericError() throws Exception {
        OrderDetailsActivity cart = cart();
        int port = Integer.parseInt(System.getProperty("member.base.url").replaceAll("\\D", ""));
        server.stop();
        try {
            type(cart, R.id.text_promo_code, "SAVE10");
            cart.findViewById(R.id.add_button).performClick();
            assertEquals("Something went wrong. Please try again.", dialogMessage());
        } finally {
            // Restarted in finally, so later tests have a server even when an assertion above
            // fails.
            server.start(port);
        }
    }
}
