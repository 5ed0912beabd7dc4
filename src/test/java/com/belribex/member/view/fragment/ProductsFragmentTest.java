/*
 * Tests the shop tab of HomeActivity, index 2, reached through openShop, and compares screen text
 * joined by newlines. In that text, membership rows come first and the footer ends it. The first
 * test opens the category dialog from the menu, picks Merchandise and applies it, which leaves two
 * rows. The second test toggles cart buttons and checks the footer total with tax. The third test
 * shows that a member without an active membership is offered memberships only.
 */
package com.belribex.member.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.belribex.member.view.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen lets all five product rows be laid out at once, so getChildAt(3) and getChildAt(4)
 * exist.
 */
@Config(qualifiers = "h1200dp")
public class ProductsFragmentTest extends AppTest {

    @Test
    public void theShopListsTheMarketsProductsInStockMembershipFirstAndTheCategoryDialogNarrowsThem() {
        View shop = openShop("bob@example.com", "secret2");
        HomeActivity home = (HomeActivity) shop.getContext();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertEquals("Shop", home.getViewPager().getTabAt(2).getText().toString());
        // The Axxess Membership row has no price; the trailing "$0" and "Cart is empty" come from
        // the footer.
        assertEquals("Axxess Membership\nOrder Your Axxess Membership.\nSummer Concert\nLive music at the pier.\n$40\n"
                + "Ventura Membership\nA year of offers in Ventura.\n$65\nAxxess T-Shirt\nSoft cotton tee.\n$20\n"
                + "Harbor Cruise Gift Card\nA sunset cruise for two.\n$30\n$25\n$0\nCart is empty\n", screen(shop));

        shadowOf(home).clickMenuItem(R.id.filter_locations);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's buttons get their listeners once it shows.
        waitUntil(() -> true);
        ListView categories = dialog.getListView();
        // The dialog lists four categories, with Merchandise at position 1.
        assertEquals(4, categories.getCount());
        assertEquals("Merchandise", categories.getItemAtPosition(1));
        categories.performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // After the filter, the membership row and the T-shirt remain, and both are laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Axxess Membership\nOrder Your Axxess Membership.\nAxxess T-Shirt\nSoft cotton tee.\n$20\n$0\nCart is empty\n", screen(shop));
    }

    @Test
    public void theCartButtonAddsAndRemovesAndTheFooterShowsCountAndTotalWithTax() {
        View shop = openShop("bob@example.com", "secret2");
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        View footer = (View) shop.findViewById(R.id.button_view_cart).getParent();
        // Child 3 is the $20 T-shirt, which becomes $21.50 with tax. Adding child 4, the gift
        // card, adds its $25 with no tax, making $46.50. Removing the T-shirt then leaves $25.
        list.getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        assertEquals("$21.50\nView Cart (1)\n", screen(footer));
        list.getChildAt(4).findViewById(R.id.ic_add_to_cart).performClick();
        assertEquals("$46.50\nView Cart (2)\n", screen(footer));
        list.getChildAt(3).findViewById(R.id.ic_add_to_cart).performClick();
        assertEquals("$25\nView Cart (1)\n", screen(footer));
    }

    @Test
    public void aMemberWithoutAnActiveMembershipIsOfferedMembershipsOnly() {
        View shop = openShop("alice@example.com", "secret1");
        assertEquals("Axxess Membership\nOrder Your Axxess Membership.\nSanta Barbara Membership\nA year of offers in Santa Barbara.\n$65\n"
                + "$0\nCart is empty\n", screen(shop));
    }
}
