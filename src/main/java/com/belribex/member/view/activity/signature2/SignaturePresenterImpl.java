/*
 * Turns a chosen plan into a store purchase, then a backend order, then an acknowledged purchase.
 * onSubscribeClicked starts the billing flow. The purchase found there is parsed from its original
 * JSON and combined with the current member's ID into an order body, which goes to
 * PaymentInteractor with version 2. The interactor reports back through the PaymentListener
 * methods here: on success the purchase is acknowledged and the screen closes, and on a message
 * error the text is shown.
 */
package com.belribex.member.view.activity.signature2;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.billing.BillingException;
import com.belribex.member.billing.BillingHelper;
import com.belribex.member.model.OrderResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignaturePresenterImpl extends BasePresenterImpl<SignatureView> implements SignaturePresenter, PaymentListener {

    /**
     * Built with this presenter as its PaymentListener, so order results come back to the methods
     * below.
     */
    private PaymentInteractor interactor;
    private BillingHelper billingHelper;

    public SignaturePresenterImpl(Context context) {
        super(context);

        interactor = new PaymentInteractor(context, this);
        billingHelper = new BillingHelper(context);
    }


    @Override
    public void onSubscribeClicked(String selectedPlan) {
        // "subs" asks the billing helper for a subscription purchase of the given product ID.
        billingHelper.initiatePurchaseFlow("subs", selectedPlan, new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchaseFounded(Purchase lastPurchase) {
                onPurchaseFoundedSuccess(lastPurchase);
            }

            @Override
            public void onPurchaseException(BillingException e) {
                getView().showErrorMessage(e.getMessageError());
            }
        });
    }

    private void onPurchaseFoundedSuccess(Purchase lastPurchase) {
        // Any exception from showing the progress bar is swallowed, so the order is still built.
        try {
            getView().showProgressBar();
        } catch (Exception e) {
        }
        try {

            final GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();   // keep null fields in the serialized order body
            final Gson gson = builder.create();

            String vendor = "GOOGLE_STORE";
            OrderBody body = new OrderBody();
            body.setVendor(vendor);

            // A plain Gson parses the store's purchase JSON, while the null-serializing one is
            // kept for the outgoing body.
            Gson gson1 = new Gson();
            // orderId, productId, purchaseTime and purchaseToken all come from the purchase's
            // original JSON, not from the Purchase object's getters.
            MyPurchase myPurchase = gson1.fromJson(lastPurchase.getOriginalJson(), MyPurchase.class);

            if (AxxessApplication.getInstance().getCurrentCustomer() != null) {
                if (AxxessApplication.getInstance().getCurrentCustomer().getDetails() != null) {
                    // Only a positive member ID continues; zero or a negative ID falls through to
                    // the connectivity snackbar.
                    if (AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId() > 0) {
                        body.setMemberId(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getId());
                        body.setOrderId(myPurchase.getOrderId());
                        body.setProductId(myPurchase.getProductId());
                        // Each order covers one subscription, so the quantity is fixed at 1.
                        body.setQuantity(1);

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(myPurchase.purchaseTime);
                        Date date = cal.getTime();
                        // purchaseTime is in epoch milliseconds and is formatted in the device's
                        // default time zone and locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        String purchaseDate = simpleDateFormat.format(date);
                        body.setPurchaseDate(purchaseDate);
                        String subscriptionType = "";
                        // A missing productId hides the progress bar and throws; the catch below
                        // then shows that exception's message, the connectivity error string.
                        if (myPurchase.getProductId() == null) {
                            getView().hideProgressBar();
                            throw new NullPointerException(getContext().getString(R.string.err_no_connectivity_to_server));
                        } else {
                            // Product IDs other than the two known plans leave subscriptionType
                            // empty, and the order is still sent.
                            if (myPurchase.getProductId().equals("sku_axxess_card_sub_monthly")) {
                                subscriptionType = MyPurchase.SIGNATURE_TYPE_MONTHLY;
                            } else if (myPurchase.getProductId().equals("sku_axxess_card_sub_annually")) {
                                subscriptionType = MyPurchase.SIGNATURE_TYPE_ANNUALY;
                            }
                        }
                        body.setSubscriptionType(subscriptionType);
                        body.setPurchaseToken(myPurchase.purchaseToken);

                        // Null fields are kept, so an unset field such as a missing orderId
                        // appears as a JSON null in the request.
                        JsonObject bodyJson = gson.toJsonTree(body).getAsJsonObject();

                        if (AxxessApplication.getInstance().getCurrentCustomer().getAccessToken() != null) {
                            final String accessToken = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();

                            // Version 2 selects createOrder2, and the raw Purchase goes along so
                            // it is attached to the response for acknowledgement.
                            interactor.createOrder(accessToken, bodyJson, lastPurchase, 2);
                        } else {
                            getView().showSnackbarMessage(getContext().getString(R.string.err_no_connectivity_to_server));
                            getView().hideProgressBar();
                        }
                    } else {
                        getView().showSnackbarMessage(getContext().getString(R.string.err_no_connectivity_to_server));
                        getView().hideProgressBar();
                    }
                } else {
                    getView().showSnackbarMessage(getContext().getString(R.string.err_no_connectivity_to_server));
                    getView().hideProgressBar();
                }
            } else {
                getView().showSnackbarMessage(getContext().getString(R.string.err_no_connectivity_to_server));
                getView().hideProgressBar();
            }
        } catch (Exception e) {
            // Any exception while building the body, including a JSON parse error, shows its
            // message and hides the progress bar.
            getView().showSnackbarMessage(e.getMessage());
            getView().hideProgressBar();
        }
    }

    @Override
    public void onOrderCreatedSuccessfully(OrderResponse orderResponse) {
        // This is the purchase the interactor attached to the response; the order path in this
        // class always passes one.
        Purchase lastPurchase = orderResponse.getPurchase();
        // The billing result is not inspected, so the success message and the delayed close follow
        // any acknowledgement response.
        AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> {
            getView().hideProgressBar();
            getView().showSnackbarMessage(R.string.subscription_success);
            getView().closeScreenWithDelay();
        };

        // acknowledge (NOT consume) the purchase
        billingHelper.acknowledgePurchase(lastPurchase.getPurchaseToken(), acknowledgeListener);
    }

    @Override
    public void onError(String errorMsg) {
        getView().hideProgressBar();
        // The message is appended to "error" with no space between them.
        getView().showErrorMessage("error" + errorMsg);
    }
}
