/*
 * BaseView extension with one added call that receives the cart total and the list of selected
 * Product items.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.Product;

import java.util.List;

public interface ProductDetailsView extends BaseView {

    void updateCartTotal(double total, List<Product> selectedProductList);

}
