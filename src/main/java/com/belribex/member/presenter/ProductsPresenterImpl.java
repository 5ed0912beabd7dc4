package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Product;
import com.belribex.member.view.ProductsView;
import com.belribex.member.view.activity.OrderDetailsActivity;
import com.belribex.member.view.activity.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens product details and the order review from the shop list, and narrows the list to
 * membership products for a customer without an active membership.
 */
public class ProductsPresenterImpl extends BasePresenterImpl<ProductsView> implements ProductsPresenter {

    private static final String TAG = ProductsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public ProductsPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void navigateToProductDetailsScreen(Product product) {
        Intent intent = new Intent(mContext, ProductDetailsActivity.class);
        intent.putExtra("selected_product", product);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToOrderDetailsScreen() {
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public boolean showOnlyMembershipProducts() {
        return !AxxessApplication.getInstance().hasActiveMemberships();
    }

    /**
     * Keeps the products whose category is AXXESS_MEMBERSHIP, in their order; the code matches
     * regardless of case.
     */
    @Override
    public List<Product> extractMembershipProducts(List<Product> productList) {
        List<Product> membershipProducts = new ArrayList<>();
        for (Product product : productList) {
            if ("AXXESS_MEMBERSHIP".equalsIgnoreCase(product.getCategoryCode())) {
                membershipProducts.add(product);
            }
        }
        return membershipProducts;
    }
}
