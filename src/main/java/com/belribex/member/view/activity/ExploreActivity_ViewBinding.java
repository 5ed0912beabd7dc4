/*
 * Binds the activity's toolbar and fragment container fields to views found by id under a root
 * view, and clears those fields again on unbind.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  public ExploreActivity_ViewBinding(ExploreActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExploreActivity_ViewBinding(ExploreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fragmentContainer = null;
  }
}
