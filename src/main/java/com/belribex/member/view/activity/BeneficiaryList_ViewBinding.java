/*
 * Assigns each view declared with BindView in BeneficiaryList by looking up its id in the source
 * view. findRequiredViewAsType fails when a view is missing or has another type. unbind nulls
 * those fields once and forgets the target, so a second call throws.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class BeneficiaryList_ViewBinding implements Unbinder {
  private BeneficiaryList target;

  public BeneficiaryList_ViewBinding(BeneficiaryList target) {
    // Searches the window's decor view, so it only finds the views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public BeneficiaryList_ViewBinding(BeneficiaryList target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.list_view_bene, "field 'tableView'", ListView.class);
    target.bNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'bNext'", Button.class);
    target.marketFilterSpinner = Utils.findRequiredViewAsType(source, R.id.filter_by_market, "field 'marketFilterSpinner'", Spinner.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editTextSearch'", EditText.class);
    target.typeFilterSpinner = Utils.findRequiredViewAsType(source, R.id.filter_by_type, "field 'typeFilterSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    BeneficiaryList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tableView = null;
    target.bNext = null;
    target.marketFilterSpinner = null;
    target.editTextSearch = null;
    target.typeFilterSpinner = null;
  }
}
