/*
 * Callbacks for selecting a product, adding products to the cart with an order total, and loading
 * more products.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.Product;

import java.util.List;

public interface ProductListener {

    void onProductSelected(Product selectedProduct);

    void onAddToCartSelected(double orderTotal, List<Product> cartList);

    void loadMoreProducts();
}
