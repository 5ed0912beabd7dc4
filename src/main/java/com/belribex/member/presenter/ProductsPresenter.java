package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Product;
import com.belribex.member.view.ProductsView;

import java.util.List;

public interface ProductsPresenter extends BasePresenter<ProductsView> {

    void navigateToProductDetailsScreen(Product product);

    void navigateToOrderDetailsScreen();

    /**
     * True while the customer holds no active membership, so a membership is all the shop offers.
     */
    boolean showOnlyMembershipProducts();

    List<Product> extractMembershipProducts(List<Product> productList);

}
