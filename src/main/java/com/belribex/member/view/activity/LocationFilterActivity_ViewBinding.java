/*
 * Wires the location filter screen's views into the fields of a LocationFilterActivity and clears
 * them again. The one-argument constructor searches the activity's decor view; the other takes any
 * root view, and unbind may run only once per binding.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.multilevelview.MultiLevelRecyclerView;
import com.belribex.member.R;

public class LocationFilterActivity_ViewBinding implements Unbinder {
  private LocationFilterActivity target;

  public LocationFilterActivity_ViewBinding(LocationFilterActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full screen.
    this(target, target.getWindow().getDecorView());
  }

  public LocationFilterActivity_ViewBinding(LocationFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name only appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", MultiLevelRecyclerView.class);
    target.checkLimitedTimeBox = Utils.findRequiredViewAsType(source, R.id.checkbox_limited_time, "field 'checkLimitedTimeBox'", CheckBox.class);
    target.checkNewOffersBox = Utils.findRequiredViewAsType(source, R.id.checkbox_new_offers, "field 'checkNewOffersBox'", CheckBox.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.button_filter_apply, "field 'applyButton'", Button.class);
  }

  @Override
  public void unbind() {
    LocationFilterActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.categoryLayout = null;
    target.checkLimitedTimeBox = null;
    target.checkNewOffersBox = null;
    target.applyButton = null;
  }
}
