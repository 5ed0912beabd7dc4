/*
 * Connects each field of the order details activity to its view. The constructor finds each view
 * by id under a source view and assigns it to the activity's package-visible field of the same
 * name. unbind reverses this by nulling every field, and it works only once per binding. The field
 * list and ids mirror the @BindView annotations in the activity.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Defaults the source to the window's decor view, so the ids resolve against the whole content
    // set by setContentView. That call must come first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name identifies the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNoItems = Utils.findRequiredViewAsType(source, R.id.text_no_items, "field 'textNoItems'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.textTax = Utils.findRequiredViewAsType(source, R.id.text_tax, "field 'textTax'", TextView.class);
    target.textItemsTotal = Utils.findRequiredViewAsType(source, R.id.text_items_total, "field 'textItemsTotal'", TextView.class);
    // The text_shipping id is bound to textDiscount, the field the activity uses for the promo
    // discount amount.
    target.textDiscount = Utils.findRequiredViewAsType(source, R.id.text_shipping, "field 'textDiscount'", TextView.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.order_details_discount_label, "field 'discountLabel'", TextView.class);
    target.bCheckout = Utils.findRequiredViewAsType(source, R.id.button_checkout, "field 'bCheckout'", Button.class);
    target.textPromoCode = Utils.findRequiredViewAsType(source, R.id.text_promo_code, "field 'textPromoCode'", EditText.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", Button.class);
    target.appliedPromoCodeContainer = Utils.findRequiredViewAsType(source, R.id.applied_promo_code_container, "field 'appliedPromoCodeContainer'", LinearLayout.class);
    target.enterPromoCodeContainer = Utils.findRequiredViewAsType(source, R.id.enter_promo_code_container, "field 'enterPromoCodeContainer'", LinearLayout.class);
    target.removePromoCodeButton = Utils.findRequiredViewAsType(source, R.id.remove_promo_code, "field 'removePromoCodeButton'", Button.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call throws, because target was already cleared. Clearing it first means the
    // binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from a destroyed window.
    target.toolbar = null;
    target.recyclerView = null;
    target.textNoItems = null;
    target.textTotal = null;
    target.textTax = null;
    target.textItemsTotal = null;
    target.textDiscount = null;
    target.discountLabel = null;
    target.bCheckout = null;
    target.textPromoCode = null;
    target.addButton = null;
    target.appliedPromoCodeContainer = null;
    target.enterPromoCodeContainer = null;
    target.removePromoCodeButton = null;
  }
}
