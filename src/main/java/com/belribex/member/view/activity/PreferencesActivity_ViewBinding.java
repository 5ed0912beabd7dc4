/*
 * Connects PreferencesActivity's four view fields to views found by id under a root view, which is
 * the window's decor view by default. unbind nulls those fields and can run only once per binding.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or has a different
    // view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.autorenewsContainer = Utils.findRequiredViewAsType(source, R.id.settings_autorenews_container, "field 'autorenewsContainer'", LinearLayout.class);
    target.chooseBeneficiarySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_choose_beneficiary, "field 'chooseBeneficiarySpinner'", Spinner.class);
    target.autoRenewLayout = Utils.findRequiredViewAsType(source, R.id.auto_renew_layout, "field 'autoRenewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.autorenewsContainer = null;
    target.chooseBeneficiarySpinner = null;
    target.autoRenewLayout = null;
  }
}
