package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Address;
import com.belribex.member.model.ShippingAddressResponse;
import com.belribex.member.view.ShippingDetailsView;

public interface ShippingDetailsPresenter extends BasePresenter<ShippingDetailsView> {

    /**
     * Fields in the order name, address, city, state, apartment; the apartment may be empty.
     */
    void addNewShippingAddress(String shipTo, String address, String city, String state, String apartment);

    void onShippingAddressAddedSuccessfully(ShippingAddressResponse shippingAddressResponse);

    /**
     * The order ships to the address at the given shipping cost.
     */
    void addOrderInfo(Address address, double shipping);

    /**
     * Pickup: the order has no shipping address and no shipping cost.
     */
    void clearShippingCost();

    String constructAddressStr(Address address);

    void navigateToPaymentDetailsScreen();

}
