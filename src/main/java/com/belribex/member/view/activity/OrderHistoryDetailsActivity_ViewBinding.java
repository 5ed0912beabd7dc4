/*
 * Wires the view fields of an OrderHistoryDetailsActivity to views in its layout, and clears them
 * again. The constructor looks up each id under a source view and assigns the matching field,
 * failing if a view is absent or of the wrong type. unbind nulls the same fields and may be called
 * only once.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class OrderHistoryDetailsActivity_ViewBinding implements Unbinder {

    private OrderHistoryDetailsActivity target;

    public OrderHistoryDetailsActivity_ViewBinding(OrderHistoryDetailsActivity target) {
        // Uses the activity window's decor view as the root, so the lookups succeed only after
        // setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public OrderHistoryDetailsActivity_ViewBinding(OrderHistoryDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // not found, and also fails when the view cannot be cast to the requested class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.textNoItems = Utils.findRequiredViewAsType(source, R.id.text_no_items, "field 'textNoItems'", TextView.class);
        target.textOrderDate = Utils.findRequiredViewAsType(source, R.id.text_order_date, "field 'textOrderDate'", TextView.class);
        target.textItemsTotal = Utils.findRequiredViewAsType(source, R.id.text_items_total, "field 'textItemsTotal'", TextView.class);
        target.textTax = Utils.findRequiredViewAsType(source, R.id.text_tax, "field 'textTax'", TextView.class);
        target.textShipping = Utils.findRequiredViewAsType(source, R.id.text_shipping, "field 'textShipping'", TextView.class);
        target.textOrderTotal = Utils.findRequiredViewAsType(source, R.id.text_order_total, "field 'textOrderTotal'", TextView.class);
        target.promoCodeAppliedContainer = Utils.findRequiredViewAsType(source,
                R.id.promo_code_applied_container, "field 'promoCodeAppliedContainer'", LinearLayout.class);
        target.textpromoCode = Utils.findRequiredViewAsType(source,
                R.id.text_promo_code_applied, "field 'textpromoCode'", TextView.class);
        target.discountContainer = Utils.findRequiredViewAsType(source,
                R.id.discount_container, "field 'discountContainer'", LinearLayout.class);
        target.textDiscount = Utils.findRequiredViewAsType(source,
                R.id.text_pdiscount_applied, "field 'textDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderHistoryDetailsActivity target = this.target;
        // A second call finds the target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding stops holding the activity even
        // though the local copy is still used below.
        this.target = null;

        // Clears each field set in the constructor; after this, the activity must not use these
        // views.
        target.toolbar = null;
        target.recyclerView = null;
        target.textNoItems = null;
        target.textOrderDate = null;
        target.textItemsTotal = null;
        target.textTax = null;
        target.textShipping = null;
        target.textOrderTotal = null;
        target.promoCodeAppliedContainer = null;
        target.textpromoCode = null;
        target.discountContainer = null;
        target.textDiscount = null;
    }
}
