/*
 * Binds the savings screen's views into fields of a MySavingsActivity and releases them again. The
 * constructor looks up each id in a source view tree and casts it to the field's type, and unbind
 * nulls those fields. A second unbind throws.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class MySavingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are bound; unbind sets it to null.
     */
    private MySavingsActivity target;

    public MySavingsActivity_ViewBinding(MySavingsActivity target) {
        // Searches the whole window's decor view, so the activity's layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public MySavingsActivity_ViewBinding(MySavingsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or has
        // the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
        target.textViewNoItems = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'textViewNoItems'", TextView.class);
        target.textMainTitle = Utils.findRequiredViewAsType(source, R.id.text_my_savings_main_title, "field 'textMainTitle'", TextView.class);
        target.textInnerTitle = Utils.findRequiredViewAsType(source, R.id.text_my_savings_inner_title, "field 'textInnerTitle'", TextView.class);
        target.textInnerRaised = Utils.findRequiredViewAsType(source, R.id.text_my_savings_inner_raised, "field 'textInnerRaised'", TextView.class);
        target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_my_savings_sub_title, "field 'textSubTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.sectionHolder = Utils.findRequiredViewAsType(source, R.id.sectionHolder, "field 'sectionHolder'", RelativeLayout.class);
        // The view with the "search" id must be the AndroidX SearchView.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        MySavingsActivity target = this.target;
        // Guards against a repeated unbind, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.textViewNoItems = null;
        target.textMainTitle = null;
        target.textInnerTitle = null;
        target.textInnerRaised = null;
        target.textSubTitle = null;
        target.recyclerView = null;
        target.sectionHolder = null;
        target.searchView = null;
    }
}
