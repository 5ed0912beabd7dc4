/*
 * Computes prices for the order screen and routes to the shipping and support screens.
 * getTotalPrice, getTaxPrice and getShippingPrice each walk the same item list on their own, so a
 * caller combines their results. addOrderInfo then stores the member id, items, tax and shipping
 * on the application-wide Order, which the payment presenter later reads to show the total and
 * build the order request. navigateToShippingDetailsScreen derives one delivery method from the
 * application's order item list and passes it to the shipping screen as the "shipping_method"
 * extra.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.OrderItem;
import com.belribex.member.model.ProductDelivery;
import com.belribex.member.util.BeneficiaryHolder;
import com.belribex.member.view.OrderDetailsView;
import com.belribex.member.view.activity.BeneficiaryList;
import com.belribex.member.view.activity.ShippingDetailsActivity;

import java.util.List;

public class OrderDetailsPresenterImpl extends BasePresenterImpl<OrderDetailsView> implements OrderDetailsPresenter {
    private static final String TAG = OrderDetailsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public OrderDetailsPresenterImpl(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void navigateToShippingDetailsScreen() {
        checkViewAttached();
        Intent intent = new Intent(mContext, ShippingDetailsActivity.class);
        // The delivery method comes from the item list held by the application, not from an
        // argument, so that list must be filled before this call; a null or empty list yields
        // CUSTOMER_SHIP_OR_PICKUP.
        intent.putExtra("shipping_method", determineDeliveryMethod(AxxessApplication.getInstance().getOrderItemList()));
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToSupportPage() {
        Intent intent = new Intent(mContext, BeneficiaryList.class);
        // The shared holder's current entry is cleared before the list starts, and the integer 1
        // is passed under "key_show_support_for_membership".
        BeneficiaryHolder.getCurrent().clear();
        intent.putExtra("key_show_support_for_membership", 1);
        mContext.startActivity(intent);
    }

    @Override
    public void addOrderInfo(long memberId, List<OrderItem> orderItems, double tax, double shipping) {
        checkViewAttached();
        // Each setter writes into the same application-wide Order and nothing is returned; the
        // values stay until that order is cleared.
        AxxessApplication.getInstance().getOrder().setMemberId(memberId);
        AxxessApplication.getInstance().getOrder().setOrderItems(orderItems);
        AxxessApplication.getInstance().getOrder().setTax(tax);
        AxxessApplication.getInstance().getOrder().setShipping(shipping);
    }

    @Override
    public double getTotalPrice(List<OrderItem> orderItems) {
        /*
         First step is to calculate items total
              */
        double total = 0.0;
        // Each line adds price times quantity; e.g. lines (3 × 2.5) and (1 × 4.0) give 11.5, and
        // an empty list gives 0.0.
        for (OrderItem item : orderItems) {
            total += item.getQuantity() * item.getPrice();
        }

        return total;
    }

    @Override
    public double getTaxPrice(List<OrderItem> orderItems) {
        /*
        Second step is to calculate the orders total tax
         */

        double total = 0.0;
        for (OrderItem item : orderItems) {
            // Only taxable lines add tax, at a fixed 7.5% of price times quantity; e.g. price 20
            // at quantity 3 gives 20 × 0.075 × 3 = 4.5.
            if (item.isTaxable()) {
                total += item.getPrice() * 0.075 * item.getQuantity();
            }
        }

        return total;
    }

    @Override
    public double getShippingPrice(List<OrderItem> orderItems) {
        /*
        Third step is to calculate the orders total shipping
         */

        double total = 0.0;
        for (OrderItem item : orderItems) {
            // Membership lines pay shipping per unit, while other lines pay their shipping once
            // whatever the quantity: shipping 5 at quantity 2 adds 10 for a membership line but 5
            // for any other. The code comparison ignores case.
            if (item.getProductCode().toUpperCase().equals("AXXESS_MEMBERSHIP")) {
                total += item.getShipping() * item.getQuantity();
            } else {
                total += item.getShipping();
            }
        }

        return total;

    }

    /**
     * The Axxess deliver algorithm works as follows:
     * 1) If any Pick Up then Customer has to PickUp
     * 2) Else If All Ship then ships
     * 3) Else If All Ship Or Pick Up then Customer will ship or pick up
     * 4) Else ships
     */
    private ProductDelivery determineDeliveryMethod(List<OrderItem> orderItems) {
        int numOfPickUps = 0;
        int numOfShipping = 0;
        int numOfPickUpOrShip = 0;
        ProductDelivery productDelivery = ProductDelivery.CUSTOMER_SHIP_OR_PICKUP;

        // Any delivery value other than pickup or shipped, null included, is counted as
        // ship-or-pickup. Example: [SHIPPED, CUSTOMER_SHIP_OR_PICKUP] counts 0, 1, 1, matches
        // neither "all" test and falls through to SHIPPED.
        if (orderItems != null && orderItems.size() > 0) {
            for (int i = 0; i < orderItems.size(); i++) {
                if (orderItems.get(i).getProductDelivery() == ProductDelivery.CUSTOMER_PICKUP) {
                    numOfPickUps += 1;
                } else if (orderItems.get(i).getProductDelivery() == ProductDelivery.SHIPPED) {
                    numOfShipping += 1;
                } else {
                    numOfPickUpOrShip += 1;
                }
            }

            if (numOfPickUps > 0) {
                productDelivery = ProductDelivery.CUSTOMER_PICKUP;
            } else if (numOfShipping == orderItems.size()) {
                productDelivery = ProductDelivery.SHIPPED;
            } else if (numOfPickUpOrShip == orderItems.size()) {
                productDelivery = ProductDelivery.CUSTOMER_SHIP_OR_PICKUP;
            } else {
                productDelivery = ProductDelivery.SHIPPED;
            }
        }

        return productDelivery;

    }
}
