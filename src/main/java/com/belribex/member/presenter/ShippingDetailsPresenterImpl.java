/*
 * Handles the checkout shipping step. It validates a new address and saves it through the
 * interactor, whose answer comes back in onShippingAddressAddedSuccessfully. It also writes the
 * chosen address id and shipping cost onto the order shared through AxxessApplication. A saved
 * address is appended to the current customer's address list so the view can select it.
 * constructAddressStr joins an address into one display line.
 */
package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.ShippingDetailsInteractor;
import com.belribex.member.interactor.ShippingDetailsInteractorImpl;
import com.belribex.member.model.Address;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Order;
import com.belribex.member.model.ShippingAddressResponse;
import com.belribex.member.model.ShippingDetailsWidgetType;
import com.belribex.member.view.ShippingDetailsView;
import com.belribex.member.view.activity.PaymentDetailsActivity;

import java.util.ArrayList;

/**
 * Sets where the order goes (pickup or an address) and its shipping cost, and saves a new
 * shipping address for the member.
 */
public class ShippingDetailsPresenterImpl extends BasePresenterImpl<ShippingDetailsView> implements ShippingDetailsPresenter {

    private static final String TAG = ShippingDetailsPresenterImpl.class.getSimpleName();
    private ShippingDetailsInteractor interactor;
    private Context mContext;

    public ShippingDetailsPresenterImpl(Context context) {
        super(context);
        mContext = context;
        interactor = new ShippingDetailsInteractorImpl(this);
    }

    @Override
    public void addNewShippingAddress(String shipTo, String address, String city, String state, String apartment) {
        checkViewAttached();
        // Errors from an earlier attempt are cleared first, so none linger once the form passes.
        getView().clearErrors();

        // Stops at the first empty field, so one widget shows an error at a time.
        if (Is.empty(shipTo)) {
            getView().setWidgetError(ShippingDetailsWidgetType.SHIP_TO, R.string.err_required_ship_to);
        } else if (Is.empty(address)) {
            getView().setWidgetError(ShippingDetailsWidgetType.ADDRESS, R.string.err_required_address);
        } else if (Is.empty(city)) {
            getView().setWidgetError(ShippingDetailsWidgetType.CITY, R.string.err_required_city);
        } else if (Is.empty(state)) {
            getView().setWidgetError(ShippingDetailsWidgetType.STATE, R.string.err_required_state);
        } else {
            // Progress and disabled inputs last until the callback re-enables them.
            getView().showProgressBar();
            getView().disableViews();

            String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            // The Address constructor takes the apartment third, before city and state, unlike
            // this method's parameters. The apartment is never checked and may be empty.
            interactor.addNewShippingAddress(token, new Address(shipTo, address, apartment, city, state));
        }
    }

    /**
     * The saved address, with the id the server gave it, is added last to the member's addresses,
     * where updateSelectedShippingPlace selects it.
     */
    @Override
    public void onShippingAddressAddedSuccessfully(ShippingAddressResponse shippingAddressResponse) {
        // This returns before the address list is touched, so an address saved after the screen
        // closed is not added locally.
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        getView().enableViews();

        // A null response, or one without an address, still re-enables the form but keeps its
        // input and selects nothing.
        if (shippingAddressResponse != null && shippingAddressResponse.getAddress() != null) {
            CustomerDetails details = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
            // A member with no address list gets an empty one, so the add below has a list to go
            // into.
            if (details.getAddressList() == null) {
                details.setAddressList(new ArrayList<Address>());
            }
            details.getAddressList().add(shippingAddressResponse.getAddress());

            // The form is cleared before the new place is selected.
            getView().clearViews();
            getView().updateSelectedShippingPlace();
        }
    }

    @Override
    public void addOrderInfo(Address address, double shipping) {
        Order order = AxxessApplication.getInstance().getOrder();
        // A null address is stored as id 0, the same value that marks a pickup in
        // clearShippingCost.
        order.setShippingAddressId(address != null ? address.getId() : 0);
        order.setShipping(shipping);
    }

    @Override
    public void clearShippingCost() {
        Order order = AxxessApplication.getInstance().getOrder();
        // Address id 0 is left out of the order request and marks a pickup.
        order.setShippingAddressId(0);
        order.setShipping(0);
    }

    /**
     * Every present part except the zip is followed by ", ", as in the shipping place list.
     */
    @Override
    public String constructAddressStr(Address address) {
        // A null address gives the empty string. For example, name "Home", street "Elm St",
        // apartment "4", city "Oak", state "TX", zip "75001" gives "Home, Elm St, Apt # 4, Oak,
        // TX, 75001". With the zip empty the text ends in "TX, ".
        String addressStr = "";
        if (address == null) return addressStr;

        if (!Is.empty(address.getShippingName()))
            addressStr += address.getShippingName() + ", ";
        if (!Is.empty(address.getStreet()))
            addressStr += address.getStreet() + ", ";
        if (!Is.empty(address.getApartment()))
            addressStr += "Apt # " + address.getApartment() + ", ";
        if (!Is.empty(address.getCity()))
            addressStr += address.getCity() + ", ";
        if (!Is.empty(address.getState()))
            addressStr += address.getState() + ", ";
        if (!Is.empty(address.getZip()))
            addressStr += address.getZip();

        return addressStr;
    }

    @Override
    public void navigateToPaymentDetailsScreen() {
        Intent intent = new Intent(mContext, PaymentDetailsActivity.class);
        mContext.startActivity(intent);
    }
}
