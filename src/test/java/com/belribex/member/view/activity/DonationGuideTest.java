/*
 * Checks that the donation guide, opened after sign-in, hides the continue button on its first
 * slide and shows it on the third. Tapping that button must close the guide and open the support
 * screen, which then names the member's current beneficiary.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belribex.member.AppTest;
import com.belribex.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DonationGuideTest extends AppTest {

    @Test
    public void theSlidesEndInISupport() {
        WelcomeActivity welcome = signIn("bob@example.com", "secret2");
        // As Welcome's first-visit guide starts it.
        DonationGuide guide = Robolectric.buildActivity(DonationGuide.class, new Intent(welcome, DonationGuide.class)).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.pager);
        // ViewPager2 holds its pages in an inner RecyclerView at child 0, so each slide's own
        // views are reached through that RecyclerView's view holders.
        RecyclerView slides = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> slides.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, slides.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_continue).getVisibility());

        // Passing false jumps straight to the third slide (index 2) without a smooth scroll, so
        // its holder is bound without animating through slide 1.
        pager.setCurrentItem(2, false);
        waitUntil(() -> slides.findViewHolderForAdapterPosition(2) != null);
        assertShows(guide, "Continue");
        slides.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button_continue).performClick();

        ISupportActivity support = next(ISupportActivity.class);
        assertTrue(guide.isFinishing());
        waitUntil(() -> text(support, R.id.button_show_beneficiary).equals("Ocean Friends (tap to change)"));
    }
}
