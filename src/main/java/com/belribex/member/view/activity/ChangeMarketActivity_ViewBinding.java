/*
 * Binds the toolbar, submit button and markets spinner of a ChangeMarketActivity to the views with
 * matching ids under a source view, and sets those fields back to null on unbind. The one-argument
 * constructor searches the window's decor view, and each lookup fails with a message naming the
 * field if the id is missing or the view has another type.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class ChangeMarketActivity_ViewBinding implements Unbinder {
  private ChangeMarketActivity target;

  public ChangeMarketActivity_ViewBinding(ChangeMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMarketActivity_ViewBinding(ChangeMarketActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.bSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'bSubmit'", Button.class);
    target.changeMarketsSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_change_markets, "field 'changeMarketsSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ChangeMarketActivity target = this.target;
    // unbind works only once: the first call clears the target reference, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bSubmit = null;
    target.changeMarketsSpinner = null;
  }
}
