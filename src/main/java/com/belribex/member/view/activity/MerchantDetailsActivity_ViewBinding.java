/*
 * Binds the merchant details screen's views into fields of a MerchantDetailsActivity and later
 * releases them. The constructor looks up each view by resource id in a source view tree and casts
 * it to the widget type the field expects. unbind nulls the same fields so the activity keeps no
 * view references. The order is construct once, then unbind once; a second unbind throws.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class MerchantDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are bound; it is set to null by unbind, which marks the
     * bindings as cleared.
     */
    private MerchantDetailsActivity target;

    /**
     * Uses the window's decor view as the source, so every id is searched across the whole
     * activity layout; the layout must already be set on the window.
     */
    public MerchantDetailsActivity_ViewBinding(MerchantDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantDetailsActivity_ViewBinding(MerchantDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field in the quoted text if the id is
        // absent or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.imageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_image_list_recycler_view, "field 'imageListRecyclerView'", RecyclerView.class);
        target.offerListRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_offer_list_recycler_view, "field 'offerListRecyclerView'", RecyclerView.class);
        // Despite the field's name, the view with this id must be a TextView.
        target.noImageAvailableLayout = Utils.findRequiredViewAsType(source, R.id.merchant_image_no_items, "field 'noImageAvailableLayout'", TextView.class);
        target.merchantDescription = Utils.findRequiredViewAsType(source, R.id.merchant_description_text, "field 'merchantDescription'", TextView.class);
        target.tapOfferText = Utils.findRequiredViewAsType(source, R.id.tap_offer_text, "field 'tapOfferText'", TextView.class);
        target.noOffersAvailableLayout = Utils.findRequiredViewAsType(source, R.id.merchant_offer_no_items, "field 'noOffersAvailableLayout'", TextView.class);
        target.merchantAddress = Utils.findRequiredViewAsType(source, R.id.merchant_address, "field 'merchantAddress'", TextView.class);
        // The address, call, open and web ids must each be ImageButtons, not layout containers.
        target.addressContainer = Utils.findRequiredViewAsType(source, R.id.button_address, "field 'addressContainer'", ImageButton.class);
        target.detailsIconContainer = Utils.findRequiredViewAsType(source, R.id.details_icon_container, "field 'detailsIconContainer'", LinearLayout.class);
        target.phoneContainer = Utils.findRequiredViewAsType(source, R.id.button_call, "field 'phoneContainer'", ImageButton.class);
        target.openContainer = Utils.findRequiredViewAsType(source, R.id.button_open, "field 'openContainer'", ImageButton.class);
        target.websiteContainer = Utils.findRequiredViewAsType(source, R.id.button_web, "field 'websiteContainer'", ImageButton.class);
        target.facebookIcon = Utils.findRequiredViewAsType(source, R.id.facebook_logo, "field 'facebookIcon'", ImageView.class);
        target.instagramIcon = Utils.findRequiredViewAsType(source, R.id.instagram_logo, "field 'instagramIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        MerchantDetailsActivity target = this.target;
        // Only the first unbind can succeed; later calls throw because the target reference is
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imageListRecyclerView = null;
        target.offerListRecyclerView = null;
        target.noImageAvailableLayout = null;
        target.merchantDescription = null;
        target.tapOfferText = null;
        target.noOffersAvailableLayout = null;
        target.merchantAddress = null;
        target.addressContainer = null;
        target.detailsIconContainer = null;
        target.phoneContainer = null;
        target.openContainer = null;
        target.websiteContainer = null;
        target.facebookIcon = null;
        target.instagramIcon = null;
    }
}
