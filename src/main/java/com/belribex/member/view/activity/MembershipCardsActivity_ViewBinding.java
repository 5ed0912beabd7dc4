/*
 * Assigns the activity's view fields from the views found in a layout, and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window, while the
 * two-argument one searches under any given root. unbind drops its link to the activity before
 * clearing the fields, so each binding can be released only once, and afterwards the activity
 * holds none of these views.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belribex.member.R;

public class MembershipCardsActivity_ViewBinding implements Unbinder {
  private MembershipCardsActivity target;

  public MembershipCardsActivity_ViewBinding(MembershipCardsActivity target) {
    // The decor view is the window's top-level view, so every id in the content layout lies under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public MembershipCardsActivity_ViewBinding(MembershipCardsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent under source
    // or the view is not of the given class, so a missing view stops binding at that point with
    // the earlier fields already set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_membership_cards, "field 'recyclerView'", RecyclerView.class);
    target.textNoMembershipCards = Utils.findRequiredViewAsType(source, R.id.text_no_membership_cards, "field 'textNoMembershipCards'", TextView.class);
    target.inputCardNumberLayout = Utils.findRequiredViewAsType(source, R.id.input_card_number_layout, "field 'inputCardNumberLayout'", TextInputLayout.class);
    target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'inputCardNumber'", EditText.class);
    target.bAddCard = Utils.findRequiredViewAsType(source, R.id.button_add_card, "field 'bAddCard'", Button.class);
    target.bScanCard = Utils.findRequiredViewAsType(source, R.id.button_scan_card, "field 'bScanCard'", Button.class);
    target.bSubscribe = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'bSubscribe'", Button.class);
    target.membershipCards = Utils.findRequiredViewAsType(source, R.id.membership_cards, "field 'membershipCards'", TextView.class);
  }

  @Override
  public void unbind() {
    MembershipCardsActivity target = this.target;
    // A second unbind call reaches this with target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so a repeated call is caught even if clearing were to
    // stop partway.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.textNoMembershipCards = null;
    target.inputCardNumberLayout = null;
    target.inputCardNumber = null;
    target.bAddCard = null;
    target.bScanCard = null;
    target.bSubscribe = null;
    target.membershipCards = null;
  }
}
