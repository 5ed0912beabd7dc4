/*
 * Wraps a Play Billing client for subscription work: the Builder checks its inputs and creates one
 * instance, whose client is built with the purchase-update listener and pending purchases enabled.
 * Requests that need a live connection (product lookups and launching the purchase flow) go
 * through executeServiceRequest, which runs them at once when connected, or stores one pending
 * request and starts the connection so it runs when setup reports OK. Connection state lives in
 * mIsServiceConnected, set by the setup and disconnect callbacks and reported to the caller's
 * StartService. Purchase queries, acknowledgement and signature checks call the client or
 * BillingSecurity directly, without waiting for a connection.
 */
package com.belribex.member.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class BillingUtil {
    private Context mContext;
    private BillingClient mBillingClient;
    private String mBase64PublicKey;

    private StartService mStartService;
    /**
     * Set true only when setup finishes with OK, and set false on a failed setup or a disconnect;
     * executeServiceRequest reads it to decide whether a request can run now.
     */
    private boolean mIsServiceConnected;
    /**
     * Holds at most one deferred request, so a second request made before setup finishes replaces
     * the first and only the latest one runs.
     */
    private Runnable mPendingRequest;

    private PurchasesUpdatedListener mListener;
    private Set<String> mTokensToBeConsumed;


    /**
     * Callback the caller supplies to learn the connection outcome; both hooks do nothing by
     * default. The disconnect hook is package-private, so only subclasses inside this package can
     * override it.
     */
    public abstract static class StartService {
        void onBillingServiceDisconnected() {}

        public void onBillingSetupFinished(int responseCode, boolean isServiceConnected) {}
    }

    /**
     * Reached only through Builder.build, which has already rejected a missing context, key or
     * StartService.
     */
    private BillingUtil(Context context,String base64PublicKey,PurchasesUpdatedListener purchasesUpdatedListener,StartService startService) {
        mContext = context;
        mListener = purchasesUpdatedListener;
        mBase64PublicKey = base64PublicKey;
        mBillingClient = BillingClient.newBuilder(mContext)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        mStartService = startService;

    }

    public String getPublicKey() {
        return mBase64PublicKey;
    }

    public BillingClient getBillingClient() {
        return mBillingClient;
    }

    public PurchasesUpdatedListener getListener() {
        return mListener;
    }

    /*==============================================================================================
     *==========================    Connecting to Play billing service    ==========================
     *==============================================================================================*/
    private void startService() {
        getBillingClient().startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int response = billingResult.getResponseCode();
                // Any code other than OK counts as not connected, so in that case the pending
                // request is dropped without running.
                boolean isServiceConnected = (response == BillingClient.BillingResponseCode.OK) ? true : false;
                mIsServiceConnected = isServiceConnected;
                if (isServiceConnected && mPendingRequest != null) {
                    mPendingRequest.run();
                }
                // Cleared after either outcome, so a failed setup discards the deferred request
                // instead of keeping it for a later attempt.
                mPendingRequest = null;
                // The caller's hook runs after the pending request, so it sees setup only once
                // that request has been started.
                if (mStartService != null) {
                    mStartService.onBillingSetupFinished(billingResult.getResponseCode(), isServiceConnected);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (mStartService != null) {
                    mStartService.onBillingServiceDisconnected();
                }
                // After this, requests sent through executeServiceRequest call startService again
                // instead of running directly.
                mIsServiceConnected = false;
            }
        });

    }


    /*==============================================================================================
    /*==========================    Getting All the Purchases Done by user     ==========================
    /*===================================================================================================*/
    public void verifyPurchases(PurchasesResponseListener purchasesResponseListener){

        // Queries subscription purchases only, and the result arrives on the given listener; this
        // does not go through executeServiceRequest, so it neither waits for nor starts a
        // connection.
        mBillingClient.queryPurchasesAsync("subs", purchasesResponseListener);
    }

    /**
     * Returns the first purchase, in the client's order, that owns a product ID which is in
     * purchasesList and equals currentSubscription, or null. If currentSubscription is empty, the
     * first match against purchasesList returns null at once. Example: list [a, b] and a purchase
     * owning b returns that purchase for currentSubscription b, but is skipped for a.
     * currentSubscription must not be null once a match is found, since isEmpty is called on it.
     */
    public Purchase queryPurchase(final String itemType, final List<String> purchasesList, String currentSubscription) {
        final BillingClient billingClient = getBillingClient();
        if (billingClient != null) {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(itemType);
            List<Purchase> purchasesList1 = purchasesResult.getPurchasesList();
            if (purchasesList1 != null && purchasesList1.size() > 0) {
                List<String> skuList1 = purchasesList;
                List<Purchase> purchases = purchasesResult.getPurchasesList();
                for (Purchase purchase : purchases) {
                    for (String sku : skuList1) {
                        for (String purchaseSKU : purchase.getSkus()) {
                            if (sku.equals(purchaseSKU)) {
                                if(currentSubscription.isEmpty()){
                                    return null;
                                }else{
                                    if(sku.equals(currentSubscription))
                                    return purchase;
                                }

                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the lookup for skuSubsList of the given type inside the deferred request, so when the
     * client is not connected the lookup waits for a successful setup and the details go to the
     * listener.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skuSubsList, SkuDetailsResponseListener skuDetailsResponseListener) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuSubsList)
                    .setType(skuType)
                    .build();
            BillingClient billingClient = getBillingClient();
            if (billingClient != null)
                billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
        });
    }

    /**
     * Calling this while a connection attempt is still running starts another connection and
     * overwrites the stored request.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // not connected yet: the request runs once the connection is set up
            mPendingRequest = runnable;
            startService();
        }
    }


    /*==============================================================================================
     *==========================    Launching Subscription Purchase Flow    ==========================
     *==============================================================================================*/

    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        // mContext must be an Activity here, because launchBillingFlow needs one; any other
        // Context makes the cast throw when the request runs.
        executeServiceRequest(() -> {
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
                    getBillingClient().launchBillingFlow((Activity)mContext, purchaseParams);

        });
    }

    /*==============================================================================================
     *===============================    Acknowledging Purchase    =================================
     *==============================================================================================*/
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        // Runs directly without executeServiceRequest; once destroy has cleared the client the
        // call does nothing and the listener is never called.
        BillingClient billingClient = getBillingClient();
        if (billingClient != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            billingClient.acknowledgePurchase(params, listener);
        }
    }




    /*==============================================================================================
     *===============================    Verify valid purchase    ==================================
     *==============================================================================================*/
    public boolean verifyValidSignature(String signedData, String signature) {
        // Checks the signature with the stored Base64 key; an IOException is logged and reported
        // as an invalid signature.
        try {
            return BillingSecurity.verifyPurchase(mBase64PublicKey, signedData, signature);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*==============================================================================================
     *===============================    Destroying Billing Client    ==================================
     *==============================================================================================*/

    public void destroy() {
        // The connection is ended and the client cleared only if the client is ready; a client
        // that never connected is kept and getBillingClient still returns it.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
    /*==============================================================================================
     *===============================    Builder Class to Access From Outside    ===================
     *==============================================================================================*/

    public static final class Builder {
        private Context mContext;
        private String mBase64PublicKey;
        private PurchasesUpdatedListener mListener;

        private StartService mStartService;


        public final Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder publicKey(String base64PublicKey) {
            mBase64PublicKey = base64PublicKey;
            return this;
        }

        public Builder listener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder startService(StartService startService) {
            mStartService = startService;
            return this;
        }

        /**
         * Context, key and StartService are required and each missing one throws; a missing
         * purchase listener is replaced by a no-op, so purchase updates are then ignored.
         */
        public BillingUtil build() {
            if (mContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (mBase64PublicKey == null) {
                throw new RuntimeException("Add your RSA public key encoded in Base64");
            }

            if (mListener == null) {
                mListener = (billingResult, purchases) -> {
                    // dummy listener in case you didn't want to implement your own
                };
            }
            if (mStartService == null) {
                throw new IllegalArgumentException("Please Implement the StartService.");
            }
            return new BillingUtil(mContext, mBase64PublicKey, mListener, mStartService);
        }
    }
}
