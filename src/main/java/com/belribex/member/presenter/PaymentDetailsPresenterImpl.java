/*
 * Validates card input, submits the application-wide Order, and turns the server's replies into
 * success dialogs or error messages. addOrderInfo runs validateCreditCardData and only then stores
 * a CreditCard on the Order. createOrder fills in the promo code, extra info, beneficiary, market
 * and rounded tax and shipping, serializes the order with Gson, and sends it through the
 * interactor. Replies come back through onOrderCreatedSuccessfully,
 * onCustomerDetailsFetchedSuccessfully, onMarketChangedSuccessfully or onError. When the order
 * held a membership, the customer details are fetched again, and flags saved from the order decide
 * which dialog that second reply shows.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.PaymentDetailsInteractor;
import com.belribex.member.interactor.PaymentDetailsInteractorImpl;
import com.belribex.member.model.CreditCard;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Market;
import com.belribex.member.model.Order;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.OrderResponse;
import com.belribex.member.model.PaymentDetailsWidgetType;
import com.belribex.member.util.MathUtil;
import com.belribex.member.view.PaymentDetailsView;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.OrderHistoryActivity;
import com.belribex.member.view.activity.PreferencesActivity;
import com.belribex.member.view.activity.signature2.PaymentListener;

import java.util.Date;
import java.util.List;

public class PaymentDetailsPresenterImpl extends BasePresenterImpl<PaymentDetailsView>
        implements PaymentDetailsPresenter, PaymentListener {
    private static final String TAG = PaymentDetailsPresenterImpl.class.getSimpleName();
    private PaymentDetailsInteractor interactor;
    private Context context;
    private Market market;
    /**
     * Set from the order when it is created, and read later in
     * onCustomerDetailsFetchedSuccessfully, after the order itself has been cleared.
     */
    private boolean hasMembership;
    /**
     * True when the created order had shipping address id 0; it selects the office-pickup wording
     * of the membership dialog.
     */
    private boolean isPickUpFromOffice;

    public PaymentDetailsPresenterImpl(Context context) {
        super(context);
        this.context = context;
        // This object is passed as both of the first two arguments, since it implements both
        // PaymentDetailsPresenter and PaymentListener.
        interactor = new PaymentDetailsInteractorImpl(this, this, context);
    }

    @Override
    public boolean addOrderInfo(String creditCardHolderName, String cardNumber, String cvv, String expirationDate) {

        boolean result = validateCreditCardData(creditCardHolderName, cardNumber, cvv, expirationDate);

        if (result) {

            // Splits at the first slash: the text before it becomes the month and the rest the
            // year. Validation has already parsed these same substrings successfully, so these
            // calls don't throw here.
            String expMonthString = expirationDate.substring(0, expirationDate.indexOf("/"));
            String expYearString = expirationDate.substring(expirationDate.indexOf("/") + 1, expirationDate.length());

            int expMonthInteger = Integer.valueOf(expMonthString);
            int expYearInteger = Integer.valueOf(expYearString);

            CreditCard creditCard = new CreditCard(cardNumber, creditCardHolderName, cvv,
                    expMonthInteger, expYearInteger);
            // The new card replaces any card already on the order.
            AxxessApplication.getInstance().getOrder().setCreditCard(creditCard);

        }

        return result;
    }

    @Override
    public double getCurrentOrderTotal() {

        Order order = AxxessApplication.getInstance().getOrder();
        double total = 0.0;

        if (order != null) {
            if (AxxessApplication.getInstance().hasValidPromoCode()) {
                // A valid promo code replaces the item subtotal and tax with the server's
                // discounted total, which holds the tax. Shipping is still added below.
                total = AxxessApplication.getInstance().getPromoCodeDiscountedPrice();
            } else {
                // Without a promo code, the total is price times quantity over all items plus the
                // stored tax; e.g. 2 × 10.0 with tax 1.5 and shipping 4.0 gives 25.5. A null order
                // gives 0.0.
                List<OrderItem> orderItems = order.getOrderItems();
                if (orderItems != null) {
                    for (OrderItem item : orderItems) {
                        total += item.getQuantity() * item.getPrice();
                    }
                }
                total += order.getTax();
            }

            //shipping and tax are never discounted
            total += order.getShipping();
        }

        return total;
    }

    @Override
    public void createOrder() {

        checkViewAttached();
        // The progress bar and disabled views are undone in onCustomerDetailsFetchedSuccessfully
        // or onError.
        getView().showProgressBar();
        getView().disableViews();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        Order order = AxxessApplication.getInstance().getOrder();

        // The promo code is copied onto the order only when the application reports it valid.
        if (AxxessApplication.getInstance().hasValidPromoCode()) {
            order.setPromoCode(AxxessApplication.getInstance().getCurrentPromoCode());
        }

        if (AxxessApplication.getInstance().additionalInfo.length() > 0) {
            order.setAdditionalInfo(AxxessApplication.getInstance().additionalInfo);
        }

        // -1 is treated as no beneficiary, so null is written; because nulls are serialized, the
        // request carries beneficiaryId as JSON null instead of leaving it out.
        if (AxxessApplication.getInstance().supportBeneficiary != -1) {
            order.setBeneficiaryId(AxxessApplication.getInstance().supportBeneficiary);
        } else {
            order.setBeneficiaryId(null);
        }

        // Tax and shipping go through MathUtil.round with 2 before serialization, and the results
        // also replace the stored values.
        order.setShipping(MathUtil.round(order.getShipping(), 2));
        order.setTax(MathUtil.round(order.getTax(), 2));

        Market currentMarket = new Market(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());

        order.setMarket(AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMarket());

        order.setClientVersion("Android-1.4.56");

        // Gson's field names become the JSON keys, and with serializeNulls any null field is sent
        // as JSON null.
        JsonObject orderJson = gson.toJsonTree(order).getAsJsonObject();

        // Remove zero shipping address_ids
        if (order.getShippingAddressId() == 0)
            orderJson.remove("shippingAddressId");

        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        // The reply arrives through onOrderCreatedSuccessfully or onError.
        interactor.createOrder(token, orderJson);
    }

    @Override
    public void onOrderCreatedSuccessfully(OrderResponse orderResponse) {

        /*
         * If user bought a membership, we need to refresh
         * customers details object through api call. If not, then
         * just display success message.
         */

        checkViewAttached();

        // The order must be read before clearOrder below. The membership and pickup flags taken
        // from it are kept in fields because the details reply arrives after the order has been
        // cleared.
        Order order = AxxessApplication.getInstance().getOrder();
        this.hasMembership = hasMembershipInOrder(order);

        // checking if it is book pickup
        this.isPickUpFromOffice = order.getShippingAddressId() == 0;

        // Only membership orders trigger a second call; any other order shows the non-membership
        // dialog at once.
        if (hasMembership) {
            String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            interactor.fetchCustomerDetails(token);
        } else {
            getView().showSuccessfulPaymentDialog(R.string.credit_card_info_success_non_book, false);
        }

        // Cleared in both branches, so a later details reply can't read this order.
        AxxessApplication.getInstance().clearOrder();
    }

    @Override
    public void onMarketChangedSuccessfully() {
        // The order is cleared before the details refetch. The dialog chosen on that reply depends
        // on the hasMembership flag left by the last order this instance created, which is false
        // if it created none.
        AxxessApplication.getInstance().clearOrder();

        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.fetchCustomerDetails(token);

    }

    @Override
    public void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails) {

        checkViewAttached();

        getView().hideProgressBar();
        getView().enableViews();

        // On a null reply the views are re-enabled, but no dialog is shown and the order isn't
        // cleared here.
        if (customerDetails != null) {
            //update the customer details
            AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);

            // A membership order with shipping address id 0 gets the office-pickup wording, and a
            // membership order with an address gets the book wording, both passing true; any other
            // order gets the non-membership wording with false.
            if (hasMembership) {
                if (isPickUpFromOffice) {
                    getView().showSuccessfulPaymentDialog(R.string.credit_card_info_success_book_office_pick, true);
                } else {
                    getView().showSuccessfulPaymentDialog(R.string.credit_card_info_success_book, true);
                }
            } else {
                getView().showSuccessfulPaymentDialog(R.string.credit_card_info_success_non_book, false);
            }

            AxxessApplication.getInstance().clearOrder();
        }
    }

    @Override
    public void onError(int errorMessageResourceId) {

        checkViewAttached();

        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessageResourceId);

    }

    @Override
    public void onError(String errorMessage) {

        checkViewAttached();

        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);

    }

    @Override
    public boolean validateCreditCardData(String creditCardHolderName, String cardNumber,
                                          String cvv, String expirationDate) {

        boolean result = true;

        // Checks run in field order and stop at the first failure, so the view shows one error at
        // a time: an empty name hides any problem with the card number.
        if (Is.empty(creditCardHolderName)) {
            getView().setWidgetError(PaymentDetailsWidgetType.CARD_HOLDER_NAME, R.string.err_required_card_holder);
            result = false;
        } else if (Is.empty(cardNumber)) {
            getView().setWidgetError(PaymentDetailsWidgetType.CARD_NUMBER, R.string.err_required_card_number);
            result = false;
        } else if (Is.empty(cvv)) {
            getView().setWidgetError(PaymentDetailsWidgetType.CVV, R.string.err_required_cvv);
            result = false;
        } else if (Is.empty(expirationDate)) {
            getView().setWidgetError(PaymentDetailsWidgetType.EXPIRATION_DATE, R.string.err_required_expiration_date);
            result = false;
        } else if (!expirationDate.contains("/")) {
            //first validate that there is a slash
            getView().setWidgetError(PaymentDetailsWidgetType.EXPIRATION_DATE, R.string.err_expiration_date_not_full);
            result = false;
        } else {
            //need to to make sure the expiration is still valid

            String expMonthString = expirationDate.substring(0, expirationDate.indexOf("/"));
            // Only the first slash splits: "1/2/3" gives month "1" and year "2/3", which then
            // fails parsing.
            String expYearString = expirationDate.substring(expirationDate.indexOf("/") + 1, expirationDate.length());

            int expMonthInteger;
            int expYearInteger;
            try {
                expMonthInteger = Integer.valueOf(expMonthString);
                expYearInteger = Integer.valueOf(expYearString);
            } catch (NumberFormatException e) {
                // incomplete or non-numeric month/year
                getView().setWidgetError(PaymentDetailsWidgetType.EXPIRATION_DATE, R.string.err_expiration_date_not_full);
                // Returns at once, unlike the other failures, which set result and fall through.
                // Input of a lone "/" gives empty parts and lands here.
                return false;
            }

            Date date = new Date();
            // getMonth counts from 0 and getYear from 1900, so these give a month from 1 to 12 and
            // the last two digits of the year; the card's year is compared as those two digits.
            int currentMonth = date.getMonth() + 1;
            int currentYear = date.getYear() % 100;

            // Input passes when its year runs from the current two-digit year to 20 beyond it, its
            // month is 1–12, and, within the current year, its month is not before the current
            // one. With current month 6: month 5 this year fails, month 6 this year passes, any
            // valid month next year passes, and a year 21 ahead fails. A four-digit year never
            // falls in the range.
            if( !( !Is.empty(expMonthString) && !Is.empty(expYearString) && ((expYearInteger <= currentYear + 20 && expYearInteger >= currentYear) &&
                    ( (currentYear == expYearInteger && expMonthInteger >= currentMonth) || currentYear < expYearInteger) && expMonthInteger <= 12 && expMonthInteger > 0) ) ) {
                getView().setWidgetError(PaymentDetailsWidgetType.EXPIRATION_DATE, R.string.err_expiration_date_not_full);
                result = false;
            }

        }

        return result;
    }

    @Override
    public void navigateToHomeScreen() {

        checkViewAttached();

        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts home as the only activity of a fresh task, so Back does
        // not return to the payment screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void navigateToSettingsScreen() {

        checkViewAttached();

        Intent intent = new Intent(context, PreferencesActivity.class);
        // CLEAR_TOP reuses a settings activity already in the back stack and finishes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void navigateToOrderHistoryScreen() {

        checkViewAttached();

        Intent intent = new Intent(context, OrderHistoryActivity.class);
        context.startActivity(intent);
    }

    private boolean hasMembershipInOrder(Order order) {
        for (OrderItem orderItem : order.getOrderItems()) {
            // Case-insensitive match on the product code; a single membership line is enough.
            if (orderItem.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")) {
                return true;
            }
        }
        return false;
    }

    private Market updateCurrentMarket(Order order, Market currentMarket) {

        Market marketResult = null;

        for (OrderItem orderItem : order.getOrderItems()) {
            if (orderItem.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")) {
                Market marketToUpdate = orderItem.getMarket();

                if (marketResult == null) {
                    marketResult = marketToUpdate;
                } else if (marketResult != marketToUpdate) {
                    marketResult = null;
                    break;
                }
            }
        }

        if (marketResult != null && marketResult != currentMarket) {
            return marketResult;
        }

        return null;
    }
}
