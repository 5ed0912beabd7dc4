/*
 * Checks the subscription screen's store billing paths. With no store connection the member sees
 * the store-unavailable message. The test then puts PaidStore in place of the BillingClient held
 * inside the screen's presenter; PaidStore connects at once and answers a purchase immediately,
 * and the test expects that purchase to fail verification with no order post. A second test
 * expects a member who already holds a store subscription to be told so on the cards screen.
 */
package com.belribex.member.view.activity.signature2;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioButton;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.belribex.member.billing.BillingUtil;
import com.belribex.member.view.activity.MembershipCardsActivity;

import org.json.JSONException;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

public class SignatureActivityTest extends AppTest {

    @Test
    public void withNoStoreTheMemberSeesTheFailureAndAPaidPurchaseThatDoesNotVerifyIsNotPosted() throws Exception {
        MembershipCardsActivity cards = open("alice@example.com", "secret1");
        cards.findViewById(R.id.button_subscribe).performClick();
        SignatureActivity signature = next(SignatureActivity.class);
        signature.findViewById(R.id.button_subscribe).performClick();
        // Robolectric has no store to bind to, so the first attempt fails with this message and
        // code.
        waitUntil(() -> dialogShows("The store is not available (code 3)."));

        // Reaches mPresenter, then billingHelper, then billingUtil by reflection, so renaming any
        // of them breaks the test here. PaidStore then gets the purchases listener that
        // BillingUtil already holds, so purchase updates reach the app's own handler.
        BillingUtil billing = (BillingUtil) field(field(field(signature, "mPresenter"), "billingHelper"), "billingUtil");
        set(billing, "mBillingClient", new PaidStore(billing.getListener()));
        ((RadioButton) signature.findViewById(R.id.radio_subscribe_monthly)).setChecked(true);
        signature.findViewById(R.id.button_subscribe).performClick();
        // The purchase sent back carries a signature that the app rejects, and it stops before
        // posting any order.
        waitUntil(() -> dialogShows("The purchase could not be verified."));
        // The whole log is searched as one string, so any order path at all fails the check.
        assertFalse(server.requests().toString().contains("member/order"));
    }

    @Test
    public void aMemberWithAStoreSubscriptionIsToldSo() {
        MembershipCardsActivity cards = open("bob@example.com", "secret2");
        cards.findViewById(R.id.button_subscribe).performClick();
        waitUntil(() -> screen(cards).contains("You are already subscribed on Santa Barbara."));
    }

    private MembershipCardsActivity open(String email, String password) {
        pickFromDrawer(email, password, R.id.nav_membership_cards);
        MembershipCardsActivity cards = next(MembershipCardsActivity.class);
        // The cards screen asks for the member details twice, and waiting for both means both
        // answers are in before the test taps on.
        waitUntil(() -> server.requests().stream().filter(r -> r.endsWith("v1/member/details")).count() == 2);
        return cards;
    }

    /**
     * getDeclaredField looks only at the owner's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** A billing stand-in, for tests alone, whose store takes the payment for the product last looked up. */
    private static class PaidStore extends BillingClient {
        /**
         * The app's listener, which launchBillingFlow calls directly with the purchase.
         */
        private final PurchasesUpdatedListener purchases;
        /**
         * Set by startConnection and cleared by endConnection; isReady and getConnectionState both
         * read it.
         */
        private boolean connected;
        /**
         * The first SKU of the last details query; launchBillingFlow builds its purchase for this
         * SKU, so a flow launched before any query names null as its product.
         */
        private String sku;

        PaidStore(PurchasesUpdatedListener purchases) {
            this.purchases = purchases;
        }

        /**
         * Every method here that returns or passes a result uses this OK response.
         */
        private static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Connects at once, and the setup callback runs before startConnection returns.
            connected = true;
            listener.onBillingSetupFinished(ok());
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            try {
                // Only the first requested SKU is answered, as a subscription priced at 4,990,000
                // micros, which is 4.99 in the stated currency.
                sku = params.getSkusList().get(0);
                listener.onSkuDetailsResponse(ok(), Collections.singletonList(new SkuDetails(
                        "{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}")));
            } catch (JSONException e) {
                // SkuDetails and Purchase parse their JSON when constructed and declare
                // JSONException, which is rethrown unchecked because the overridden methods cannot
                // declare it.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            try {
                // The purchase goes to the listener before this method returns, with no store
                // screen shown in between.
                purchases.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\""
                        + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"paid-0001\"}", "c2lnbmVk")));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return ok();
        }

        @Override
        public int getConnectionState() {
            // Follows the same flag as isReady, so after endConnection both report disconnected.
            return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            return ok();
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String type) {
            // Reports no existing purchases for any type.
            return new Purchase.PurchasesResult(ok(), Collections.emptyList());
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Acknowledges any purchase without looking at its token.
            listener.onAcknowledgePurchaseResponse(ok());
        }

        /**
         * Does nothing, and its listener is never called.
         */
        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        /**
         * Does nothing, and the confirmation listener is never called.
         */
        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        }

        /**
         * Does nothing, and the history listener is never called.
         */
        @Override
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        }

        /**
         * Does nothing, and the purchases listener is never called.
         */
        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        }
    }
}
