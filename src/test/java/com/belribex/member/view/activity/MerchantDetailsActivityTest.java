/*
 * Robolectric test of a merchant's details screen, reached by tapping a location in Home's list.
 * openMerchant polls until the named row can be tapped, then waits for offer rows. offers reads
 * the offer titles from the rows laid out on screen. The test checks the merchant text, the order
 * and bar colour of the offers, the image dialog and the hours popup. It then checks the action
 * and data of the intent that each contact and social button starts.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// A tall screen, so every offer row is laid out.
@Config(qualifiers = "h1200dp")
public class MerchantDetailsActivityTest extends AppTest {

    /** Taps the location in the list once it shows, and waits for its offers. */
    static MerchantDetailsActivity openMerchant(Activity list, String name) {
        // The row lookup throws AssertionError while the named location is missing; catching it
        // turns the lookup into a condition that can be polled, while other exceptions still
        // propagate.
        waitUntil(() -> {
            try {
                row(list.findViewById(R.id.recycler_view), R.id.text_location_name, name).performClick();
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        MerchantDetailsActivity merchant = next(MerchantDetailsActivity.class);
        // An empty offer list means the offers have not arrived yet.
        waitUntil(() -> offers(merchant).size() > 0);
        return merchant;
    }

    static List<String> offers(Activity merchant) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = merchant.findViewById(R.id.merchant_offer_list_recycler_view);
        // Only laid-out rows are read, so the h1200dp screen keeps all offers visible.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.offer_title)).getText().toString());
        return titles;
    }

    @Test
    public void aMerchantShowsItsDetailsOffersHoursAndEachButtonStartsItsIntent() {
        MerchantDetailsActivity merchant = openMerchant(openHome("alice@example.com", "secret1"), "Pacific Slice Pizza - State St");
        assertShows(merchant, "Pacific Slice Pizza - State St\nPacific Slice Pizza in Downtown, Santa Barbara.\n812 State St, Santa Barbara, CA, 93101");
        // One-time offers first; the one alice used is greyed.
        assertEquals(List.of("Buy one large pizza, get one free", "Free garlic knots on your first visit", "15% off any order over $30"), offers(merchant));
        ViewGroup list = merchant.findViewById(R.id.merchant_offer_list_recycler_view);
        int[] bars = new int[3];
        // Each offer's title container must have a ColorDrawable background, or the cast fails;
        // bars[i] follows the order of the titles above.
        for (int i = 0; i < 3; i++) bars[i] = ((ColorDrawable) list.getChildAt(i).findViewById(R.id.offer_title_container).getBackground()).getColor();
        // The first offer is the one-time offer alice already used, hence the inactive colour.
        assertEquals(ContextCompat.getColor(merchant, R.color.colorOfferInactiveBar), bars[0]);
        assertEquals(ContextCompat.getColor(merchant, R.color.colorOfferBar), bars[1]);
        assertEquals(ContextCompat.getColor(merchant, R.color.colorOfferBar), bars[2]);

        ViewGroup images = merchant.findViewById(R.id.merchant_image_list_recycler_view);
        assertEquals(2, images.getChildCount());
        // Tapping the first of the two images opens a dialog.
        images.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        merchant.findViewById(R.id.button_open).performClick();
        PopupWindow hours = shadowOf(application()).getLatestPopupWindow();
        // Days are separated by a blank line, and each opening range is on its own line, so
        // Saturday's split hours take two lines.
        assertEquals("Monday:\n11:00 AM - 10:00 PM\n\nSaturday:\n11:00 AM - 3:00 PM\n5:00 PM - 11:00 PM\n",
                ((TextView) hours.getContentView().findViewById(R.id.text_popup_hours)).getText().toString());

        // Google Maps is on this phone; west of Greenwich, the coordinates lead there.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // The maps activity is registered, and a filter for ACTION_VIEW in the default category
        // with the google.navigation scheme is attached, so the address intent resolves to it.
        shadowOf(application().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        shadowOf(application().getPackageManager()).addIntentFilterForActivity(maps, navigation);
        // View ids are stored as strings so that each row fits one String array of id, expected
        // action and expected data; they are parsed back when the button is clicked.
        String[][] buttons = {
                {"" + R.id.button_call, Intent.ACTION_DIAL, "tel:8055551101"},
                {"" + R.id.button_address, Intent.ACTION_VIEW, "google.navigation:q=34.4221,-119.7027&mode=d"},
                {"" + R.id.button_web, Intent.ACTION_VIEW, "https://pacificslicepizza.example"},
                {"" + R.id.facebook_logo, Intent.ACTION_VIEW, "https://www.facebook.com/pacificslicepizza"},
                {"" + R.id.instagram_logo, Intent.ACTION_VIEW, "https://www.instagram.com/pacificslice"}};
        while (shadowOf(application()).getNextStartedActivity() != null) ;
        // The loop above drains activities started earlier, so each getNextStartedActivity below
        // returns the one that click started; if a click starts nothing, started is null and
        // getAction throws.
        for (String[] button : buttons) {
            merchant.findViewById(Integer.parseInt(button[0])).performClick();
            Intent started = shadowOf(application()).getNextStartedActivity();
            assertEquals(button[1], started.getAction());
            assertEquals(button[2], started.getDataString());
        }
    }
}
