/*
 * Contract for the product screen: add, remove or look up a product in the cart, open a URL in a
 * browser, and go on to order details.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Product;
import com.belribex.member.view.ProductDetailsView;

public interface ProductDetailsPresenter extends BasePresenter<ProductDetailsView> {

    void addProductToCart(Product product);
    void removeProductFromCart(Product product);
    boolean productInCart(Product product);
    void launchBrowser(String url);
    void navigateToOrderDetailsScreen();

}
