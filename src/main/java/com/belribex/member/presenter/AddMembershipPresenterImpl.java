/*
 * Checks the card number, then asks the interactor to add the card using the current customer's
 * access token. The returned cards are stored in the application's current customer, and fresh
 * customer details are requested before the welcome screen opens. The interactor is built with
 * this presenter and answers through its on-methods. That application-wide customer is the shared
 * state: it is read for the token and written with the new cards and details.
 */
package com.belribex.member.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.AddMembershipCardInteractor;
import com.belribex.member.interactor.AddMembershipCardInteractorImpl;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.MembershipCardsResponse;
import com.belribex.member.model.MembershipCardsWidgetType;
import com.belribex.member.view.AddMembershipView;
import com.belribex.member.view.activity.AddMembershipActivity;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.ScanQrActivity;
import com.belribex.member.view.activity.WelcomeActivity;

/**
 * Adds a typed or scanned card to the member's account, refreshes the customer details and then
 * goes on to the welcome screen.
 */
public class AddMembershipPresenterImpl extends BasePresenterImpl<AddMembershipView> implements AddMembershipPresenter {

    private static final String TAG = AddMembershipPresenterImpl.class.getSimpleName();
    private AddMembershipCardInteractor interactor;
    /**
     * Kept to build Intents; navigateToScanQrScreen casts it to Activity, so that call needs an
     * Activity context.
     */
    private Context mContext;

    public AddMembershipPresenterImpl(Context context) {
        super(context);
        mContext = context;
        interactor = new AddMembershipCardInteractorImpl(this);
    }

    @Override
    public void addNewCard(String cardNumber) {
        checkViewAttached();

        // When Is.empty reports the number as empty, only the card field is marked and nothing is
        // disabled or sent.
        if (Is.empty(cardNumber)) {
            getView().setWidgetError(MembershipCardsWidgetType.CARD_NUMBER, R.string.err_required_card_number);
            return;
        }

        // The view stays busy until onNewCardError or onCustomerDetailsFetchedSuccessfully hides
        // the progress bar and re-enables it.
        getView().showProgressBar();
        getView().disableViews();

        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.addNewCard(token, cardNumber);
    }

    @Override
    public void onNewCardAddedSuccessfully(MembershipCardsResponse membershipCardsResponse) {
        // A null reply leaves the stored card list as it was, yet the details are still fetched.
        if (membershipCardsResponse != null) {
            AxxessApplication.getInstance().getCurrentCustomer().getDetails()
                    .setProductCardList(membershipCardsResponse.getProductCards());
        }

        // The new card brings a membership, so the details are fetched again before moving on.
        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.fetchCustomerDetails(token);
    }

    @Override
    public void onNewCardError(MembershipCardsResponse errorMessageModel) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();

        // The server's message is shown when present; a null model or an empty message falls back
        // to the generic unknown-error text.
        if (errorMessageModel != null && !Is.empty(errorMessageModel.getMessage())) {
            getView().showErrorMessage(errorMessageModel.getMessage());
        } else {
            getView().showErrorMessage(R.string.err_unknown);
        }
    }

    @Override
    public void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().enableViews();

        // A null result keeps the stored details unchanged; the welcome screen opens either way.
        if (customerDetails != null) {
            AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
        }

        navigateToWelcomeScreen();
    }

    @Override
    public void navigateToScanQrScreen() {
        Intent intent = new Intent(mContext, ScanQrActivity.class);
        // The scanned code comes back to AddMembershipActivity.onActivityResult as "scan_result".
        ((Activity) mContext).startActivityForResult(intent, AddMembershipActivity.REQUEST_CODE);
    }

    @Override
    public void navigateToShopScreen() {
        // Started without flags, so this screen stays on the back stack, unlike
        // navigateToWelcomeScreen.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("load_shop_tab", true);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToWelcomeScreen() {
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        // The welcome screen becomes the only activity, so back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
