/*
 * Binds the home screen's eleven annotated views to the activity's fields by id, and nulls them
 * all on unbind. The binding and unbinding lists cover the same fields, so a new @BindView field
 * in the activity needs an entry in both.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Searches from the window's decor view, which covers the whole layout set by setContentView.
   */
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws with the field's
    // name in the message, so the layout must define all eleven ids.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.textStatsMerchants = Utils.findRequiredViewAsType(source, R.id.text_stats_merchants, "field 'textStatsMerchants'", TextView.class);
    target.textStatsOffers = Utils.findRequiredViewAsType(source, R.id.text_stats_offers, "field 'textStatsOffers'", TextView.class);
    target.textSaved = Utils.findRequiredViewAsType(source, R.id.text_saved, "field 'textSaved'", TextView.class);
    // invisibleView is declared as a plain View, so it is found without a type check.
    target.invisibleView = Utils.findRequiredView(source, R.id.invisible, "field 'invisibleView'");
    target.textDonation = Utils.findRequiredViewAsType(source, R.id.text_donation, "field 'textDonation'", TextView.class);
    target.bShop = Utils.findRequiredViewAsType(source, R.id.button_shop, "field 'bShop'", Button.class);
    target.bMerchants = Utils.findRequiredViewAsType(source, R.id.button_merchants, "field 'bMerchants'", Button.class);
    target.bAccount = Utils.findRequiredViewAsType(source, R.id.button_account, "field 'bAccount'", Button.class);
    target.textBeneficiary = Utils.findRequiredViewAsType(source, R.id.text_beneficiary, "field 'textBeneficiary'", TextView.class);
    target.bShowSupport = Utils.findRequiredViewAsType(source, R.id.show_support, "field 'bShowSupport'", Button.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding twice throws; clearing the target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding the views once bindings are cleared.
    target.imageBackground = null;
    target.textStatsMerchants = null;
    target.textStatsOffers = null;
    target.textSaved = null;
    target.invisibleView = null;
    target.textDonation = null;
    target.bShop = null;
    target.bMerchants = null;
    target.bAccount = null;
    target.textBeneficiary = null;
    target.bShowSupport = null;
  }
}
