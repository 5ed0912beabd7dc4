/*
 * Connects the @BindView fields of ProductDetailsActivity to views in its layout and releases them
 * again. Each lookup finds a view by id and casts it to the field's type, failing with a message
 * that names the field if the view is absent or of another type. unbind then nulls the same twelve
 * fields.
 */
package com.belribex.member.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run for the
    // lookups to find the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // Assigns straight into the activity's fields, which is why those fields are package-private
    // rather than private.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", Toolbar.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.image_product, "field 'imageProduct'", ImageView.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.text_product_name, "field 'textProductName'", TextView.class);
    target.textProductDescription = Utils.findRequiredViewAsType(source, R.id.text_product_description, "field 'textProductDescription'", TextView.class);
    target.textTicketMessage = Utils.findRequiredViewAsType(source, R.id.text_ticket_message, "field 'textTicketMessage'", TextView.class);
    target.bBuyTickets = Utils.findRequiredViewAsType(source, R.id.button_buy_tickets, "field 'bBuyTickets'", Button.class);
    target.textCartTotal = Utils.findRequiredViewAsType(source, R.id.text_cart_total, "field 'textCartTotal'", TextView.class);
    target.bViewCart = Utils.findRequiredViewAsType(source, R.id.button_view_cart, "field 'bViewCart'", Button.class);
    target.buttonBuyContainer = Utils.findRequiredViewAsType(source, R.id.button_buy_container, "field 'buttonBuyContainer'", LinearLayout.class);
    target.shopCartIcon = Utils.findRequiredViewAsType(source, R.id.shop_cart, "field 'shopCartIcon'", ImageView.class);
    target.footerContainer = Utils.findRequiredViewAsType(source, R.id.footer_container, "field 'footerContainer'", LinearLayout.class);
    target.textBuy = Utils.findRequiredViewAsType(source, R.id.text_buy_label, "field 'textBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind fails fast instead of silently repeating; target is cleared so that later
    // call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even while the activity object still
    // exists.
    target.toolbar = null;
    target.imageProduct = null;
    target.textProductName = null;
    target.textProductDescription = null;
    target.textTicketMessage = null;
    target.bBuyTickets = null;
    target.textCartTotal = null;
    target.bViewCart = null;
    target.buttonBuyContainer = null;
    target.shopCartIcon = null;
    target.footerContainer = null;
    target.textBuy = null;
  }
}
