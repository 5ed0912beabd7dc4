/*
 * Connects the views of an OfferFragment's layout to that fragment's fields and releases them on
 * unbind. The constructor resolves each resource id in the source view, checks its class and
 * assigns it. unbind clears the binding's reference first and then nulls every field the
 * constructor set. Both halves must name the same fields, so a field bound here needs a matching
 * line in each.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class OfferFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards, which is how a second unbind is detected.
   */
  private OfferFragment target;

  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong class throws during
    // construction, with a message built from the quoted field name, so the binding fails as a
    // whole rather than leaving one field null.
    target.textOfferTitle = Utils.findRequiredViewAsType(source, R.id.text_offer_title, "field 'textOfferTitle'", TextView.class);
    target.textOfferType = Utils.findRequiredViewAsType(source, R.id.text_offer_type, "field 'textOfferType'", TextView.class);
    target.textRestrictions = Utils.findRequiredViewAsType(source, R.id.text_restrictions, "field 'textRestrictions'", TextView.class);
    target.buttonRedeemOfferCode = Utils.findRequiredViewAsType(source, R.id.button_redeem_offer, "field 'buttonRedeemOfferCode'", Button.class);
    target.textOfferCodeUsed = Utils.findRequiredViewAsType(source, R.id.text_offer_code_used, "field 'textOfferCodeUsed'", TextView.class);
    target.offerInfoQrContainer = Utils.findRequiredViewAsType(source, R.id.offer_info_qr_container, "field 'offerInfoQrContainer'", LinearLayout.class);
    target.noMembershipContainerWithAward = Utils.findRequiredViewAsType(source, R.id.no_membership_container_with_award, "field 'noMembershipContainerWithAward'", LinearLayout.class);
    target.rulesContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'rulesContainer'", LinearLayout.class);
    target.textNoMembershipAtThisTime = Utils.findRequiredViewAsType(source, R.id.text_no_membership_active_this_time, "field 'textNoMembershipAtThisTime'", TextView.class);
    target.noMembershipContainer = Utils.findRequiredViewAsType(source, R.id.no_membership_container, "field 'noMembershipContainer'", LinearLayout.class);
    target.bBuyMembership = Utils.findRequiredViewAsType(source, R.id.button_buy_membership, "field 'bBuyMembership'", Button.class);
    target.textNoMembership = Utils.findRequiredViewAsType(source, R.id.text_no_membership, "field 'textNoMembership'", TextView.class);
    target.labelZendeskSupport = Utils.findRequiredViewAsType(source, R.id.label_offer_zendesk_support, "field 'labelZendeskSupport'", TextView.class);
    target.textSeeRules = Utils.findRequiredViewAsType(source, R.id.text_see_rules, "field 'textSeeRules'", TextView.class);
    target.bActivateMembership = Utils.findRequiredViewAsType(source, R.id.button_activate_membership, "field 'bActivateMembership'", Button.class);
    target.textOfferStoreAlert = Utils.findRequiredViewAsType(source, R.id.text_offer_use_only_store, "field 'textOfferStoreAlert'", TextView.class);
    // The lookup uses text_offer_hint2, so that id is the one that must exist in the layout,
    // whatever the field is called.
    target.textOfferHintAll = Utils.findRequiredViewAsType(source, R.id.text_offer_hint2, "field 'textOfferHintAll'", TextView.class);
    target.textAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.text_view_additional_info, "field 'textAdditionalInfo'", TextView.class);
    // The expected class is the androidx GridLayout, so the layout must use that widget for this
    // id; the platform GridLayout would fail the class check.
    target.imageCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.image_box_container, "field 'imageCheckBoxContainer'", GridLayout.class);
    target.offerScrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewOffer, "field 'offerScrollView'", ScrollView.class);
    target.textMoreVisits = Utils.findRequiredViewAsType(source, R.id.text_more_visits, "field 'textMoreVisits'", TextView.class);
    target.buttonRedeem = Utils.findRequiredViewAsType(source, R.id.button_redeem, "field 'buttonRedeem'", Button.class);
    target.allRedeemContainer = Utils.findRequiredViewAsType(source, R.id.allRedeem_container, "field 'allRedeemContainer'", LinearLayout.class);
    // Bound as a LinearLayout, not a TextView, so the element with this id must be a LinearLayout.
    target.awardText1 = Utils.findRequiredViewAsType(source, R.id.award_text_1, "field 'awardText1'", LinearLayout.class);
    target.noActiveAwards = Utils.findRequiredViewAsType(source, R.id.no_active_awards_container, "field 'noActiveAwards'", LinearLayout.class);
    // confirmDialog is bound as a FrameLayout container, not a dialog object.
    target.confirmDialog = Utils.findRequiredViewAsType(source, R.id.fragment_dialog, "field 'confirmDialog'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any code in OfferFragment that reaches these fields gets null, so view access
    // belongs between bind and unbind.
    target.textOfferTitle = null;
    target.textOfferType = null;
    target.textRestrictions = null;
    target.buttonRedeemOfferCode = null;
    target.textOfferCodeUsed = null;
    target.offerInfoQrContainer = null;
    target.noMembershipContainerWithAward = null;
    target.rulesContainer = null;
    target.textNoMembershipAtThisTime = null;
    target.noMembershipContainer = null;
    target.bBuyMembership = null;
    target.textNoMembership = null;
    target.labelZendeskSupport = null;
    target.textSeeRules = null;
    target.bActivateMembership = null;
    target.textOfferStoreAlert = null;
    target.textOfferHintAll = null;
    target.textAdditionalInfo = null;
    target.imageCheckBoxContainer = null;
    target.offerScrollView = null;
    target.textMoreVisits = null;
    target.buttonRedeem = null;
    target.allRedeemContainer = null;
    target.awardText1 = null;
    target.noActiveAwards = null;
    target.confirmDialog = null;
  }
}
