/*
 * BaseView extension for a product list: callers set it up from a Product list, push cart total
 * updates, clear it, and disable or re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.Product;

import java.util.List;

public interface ProductsView extends BaseView {

    void setUpProductsAdapterAndRecyclerView(List<Product> productList);

    void updateCartTotal(double total, List<Product> selectedProductList);

    void onViewBecameVisible();

    void clearAdapter();

    void disableViews();

    void enableViews();

}
