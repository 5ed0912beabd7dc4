/*
 * Each cart change updates both the selected product list and the order items in
 * AxxessApplication, then sends the recomputed total and the list to the view. Because of that
 * last step, every cart change checks the view first. Browser and order review navigation are
 * plain activity starts.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Product;
import com.belribex.member.view.ProductDetailsView;
import com.belribex.member.view.activity.OrderDetailsActivity;

/**
 * Keeps the cart held by AxxessApplication in step with the product details screen, and opens a
 * ticket product's link or the order review.
 */
public class ProductDetailsPresenterImpl extends BasePresenterImpl<ProductDetailsView> implements ProductDetailsPresenter {

    private static final String TAG = ProductDetailsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public ProductDetailsPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void addProductToCart(Product product) {
        checkViewAttached();
        // The selected list feeds the shown total and productInCart, while the order items make up
        // the order, so both are updated together.
        AxxessApplication.getInstance().addSelectedProduct(product);
        AxxessApplication.getInstance().createOrderItemFromProduct(product);
        updateCartTotal();
    }

    @Override
    public void removeProductFromCart(Product product) {
        checkViewAttached();
        // A null product is ignored, but only after the view check has run.
        if (product == null) return;

        AxxessApplication.getInstance().removeSelectedProduct(product);

        // The upgrade items that belong to this product go with it, as in the products list.
        for (Product upgradeProduct : AxxessApplication.getInstance().getOrderItemUpgradeList()) {
            // An upgrade whose parent id equals this product's id is removed with it. Upgrades of
            // other products stay.
            if (upgradeProduct.getParentId() == product.getId()) {
                AxxessApplication.getInstance().removeOrderItem(upgradeProduct);
            }
        }
        // The product itself is removed after its upgrades.
        AxxessApplication.getInstance().removeOrderItem(product);

        updateCartTotal();
    }

    @Override
    public boolean productInCart(Product product) {
        return AxxessApplication.getInstance().checkIfProductAlreadySelected(product);
    }

    @Override
    public void launchBrowser(String url) {
        // An installed app must handle the URL's scheme, or startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToOrderDetailsScreen() {
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        mContext.startActivity(intent);
    }

    private void updateCartTotal() {
        // The total is recomputed from AxxessApplication instead of adjusted by the changed
        // product's price, so it matches the list passed with it.
        double total = AxxessApplication.getInstance().calculateTotalPriceSelectedProducts(false);
        getView().updateCartTotal(total, AxxessApplication.getInstance().getSelectedProductList());
    }
}
