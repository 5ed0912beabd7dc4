/*
 * Binds ProductsFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belribex.member.R;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong type, so
   * a layout mismatch shows up at bind time.
   */
  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textNoItems = Utils.findRequiredViewAsType(source, R.id.text_no_items, "field 'textNoItems'", TextView.class);
    target.textCartTotal = Utils.findRequiredViewAsType(source, R.id.text_cart_total, "field 'textCartTotal'", TextView.class);
    target.bViewCart = Utils.findRequiredViewAsType(source, R.id.button_view_cart, "field 'bViewCart'", Button.class);
  }

  /**
   * Works only once: a second call throws because target is already null. Afterwards the
   * fragment's view fields are null, which is why ProductsFragment checks textCartTotal in its
   * async callback.
   */
  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textNoItems = null;
    target.textCartTotal = null;
    target.bViewCart = null;
  }
}
