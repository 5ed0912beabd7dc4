/*
 * Fills the activity's four view fields from views found by id under a root view, and sets them
 * back to null on unbind. ButterKnife's findRequiredViewAsType fails at bind time if a view is
 * missing or has another type, so a layout change shows up at once.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class LoyaltyAwardsActivity_ViewBinding implements Unbinder {
    private LoyaltyAwardsActivity target;

    public LoyaltyAwardsActivity_ViewBinding(LoyaltyAwardsActivity target) {
        // With no root given, the lookup starts at the window's decor view, so it covers the whole
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    public LoyaltyAwardsActivity_ViewBinding(LoyaltyAwardsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.loyalty_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.textNoLoyalty = Utils.findRequiredViewAsType(source, R.id.empty_loyalty, "field 'textNoLoyalty'", TextView.class);
        target.searchInLoyalty = Utils.findRequiredViewAsType(source, R.id.search_loyalty, "field 'searchInLoyalty'", SearchView.class);
    }

    @Override
    public void unbind() {
        LoyaltyAwardsActivity target = this.target;
        // Clearing target marks the binding as spent, so a second unbind throws instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.textNoLoyalty = null;
        target.searchInLoyalty = null;
    }
}
