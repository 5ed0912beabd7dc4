package com.belribex.member.billing;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.belribex.member.R;

import java.util.Collections;
import java.util.List;

/**
 * The app's wrapper over BillingUtil for subscriptions: it looks up the product, launches the
 * store's purchase flow and hands each purchase whose signature verifies to the listener.
 */
public class BillingHelper {
    private static final String TAG = BillingHelper.class.getSimpleName();

    private final BillingUtil billingUtil;
    private PurchaseListener purchaseListener;

    public interface PurchaseListener {
        void onPurchaseFounded(Purchase lastPurchase);

        void onPurchaseException(BillingException e);
    }

    /**
     * The key the store's signatures are checked with is the app's Base64 RSA public key, the
     * setting R.string.billing_public_key. It ships empty, so BillingSecurity verifies no purchase
     * and none is handed on.
     */
    public BillingHelper(Context context) {
        billingUtil = new BillingUtil.Builder()
                .with(context)
                .publicKey(context.getString(R.string.billing_public_key))
                .listener(this::onPurchasesUpdated)
                .startService(new BillingUtil.StartService() {
                    @Override
                    public void onBillingSetupFinished(int responseCode, boolean isServiceConnected) {
                        if (!isServiceConnected) {
                            reportError("The store is not available (code " + responseCode + ").");
                        }
                    }
                })
                .build();
    }

    /**
     * Looks up sku of the given type ("subs" or "inapp") and launches its purchase flow. The result
     * reaches the listener through the billing client's purchases-updated callback.
     */
    public void initiatePurchaseFlow(String skuType, String sku, PurchaseListener listener) {
        purchaseListener = listener;
        billingUtil.querySkuDetailsAsync(skuType, Collections.singletonList(sku),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        billingUtil.initiatePurchaseFlow(skuDetailsList.get(0));
                    } else {
                        reportError("The subscription is not available in the store (code "
                                + billingResult.getResponseCode() + ").");
                    }
                });
    }

    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        billingUtil.acknowledgePurchase(purchaseToken, listener);
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // A pending purchase comes back here once it is paid.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (billingUtil.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFounded(purchase);
                    }
                } else {
                    reportError("The purchase could not be verified.");
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            reportError("The purchase was canceled.");
        } else {
            reportError("The store could not complete the purchase (code " + responseCode + ").");
        }
    }

    private void reportError(String message) {
        if (purchaseListener != null) {
            purchaseListener.onPurchaseException(new BillingException(message));
        }
    }
}
