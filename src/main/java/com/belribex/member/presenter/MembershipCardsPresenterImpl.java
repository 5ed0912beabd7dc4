package com.belribex.member.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.MembershipCardsInteractor;
import com.belribex.member.interactor.MembershipCardsInteractorImpl;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Membership;
import com.belribex.member.model.MembershipCardsWidgetType;
import com.belribex.member.model.ProductInfo;
import com.belribex.member.view.MembershipCardsView;
import com.belribex.member.view.activity.ActivateCardActivity;
import com.belribex.member.view.activity.MembershipCardsActivity;
import com.belribex.member.view.activity.ScanQrActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's active memberships from fresh customer details, checks a typed card code
 * before the view looks it up, and starts the scan, activation and subscribe screens.
 */
public class MembershipCardsPresenterImpl extends BasePresenterImpl<MembershipCardsView> implements MembershipCardsPresenter {

    private static final String TAG = MembershipCardsPresenterImpl.class.getSimpleName();
    private MembershipCardsInteractor interactor;
    private Context mContext;

    public MembershipCardsPresenterImpl(Context context) {
        super(context);
        mContext = context;
        interactor = new MembershipCardsInteractorImpl(this);
    }

    @Override
    public void fetchMembershipCards() {
        checkViewAttached();
        getView().showProgressBar();

        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.fetchCustomerDetails(token);
    }

    @Override
    public void onCustomerDetailsFetchedSuccessfully(CustomerDetails customerDetails) {
        if (customerDetails != null) {
            AxxessApplication.getInstance().getCurrentCustomer().setDetails(customerDetails);
        } else if (isViewAttached()) {
            getView().hideProgressBar();
        }
    }

    @Override
    public void onMembershipCardsFetchedSuccessfully(List<Membership> details) {
        if (!isViewAttached()) return;

        // Only memberships whose active flag is present and true are listed.
        List<Membership> activeMemberships = new ArrayList<>();
        if (details != null) {
            for (Membership membership : details) {
                if (membership.getActive() != null && membership.getActive().isValue()) {
                    activeMemberships.add(membership);
                }
            }
        }

        getView().setUpAdapterAndRecyclerView(activeMemberships);
        // Also hides the progress bar.
        getView().additionalUISettings(activeMemberships.size());
    }

    /**
     * A membership without a product card is a subscription, the same test SignatureActivity
     * makes, so a member who has one is told so instead of subscribing again.
     */
    @Override
    public void onSubscribeClicked() {
        checkViewAttached();

        List<Membership> membershipList = AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList();
        if (membershipList != null) {
            for (Membership membership : membershipList) {
                if (membership.getProductCard() == null) {
                    getView().showPopUpAlreadySubscribe(membership.getMarketName());
                    return;
                }
            }
        }

        navigateToSubscribe();
    }

    @Override
    public void showActivateCardScreen(ProductInfo productInfo, String activationCode) {
        Intent intent = new Intent(mContext, ActivateCardActivity.class);
        intent.putExtra("card_activation_product_info", productInfo);
        intent.putExtra("card_activation_card_number", activationCode);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToSubscribe() {
        checkViewAttached();
        getView().callSubscribeScreen();
    }

    @Override
    public void navigateToScanQrScreen() {
        Intent intent = new Intent(mContext, ScanQrActivity.class);
        // The scanned code comes back to MembershipCardsActivity.onActivityResult as "scan_result".
        ((Activity) mContext).startActivityForResult(intent, MembershipCardsActivity.REQUEST_CODE);
    }

    /**
     * The view has already kept the number for its card-info request, which is made only for a
     * non-empty number.
     */
    @Override
    public void addNewCard(String cardCode) {
        checkViewAttached();

        if (Is.empty(cardCode)) {
            getView().setWidgetError(MembershipCardsWidgetType.CARD_NUMBER, R.string.err_required_card_number);
            return;
        }

        getView().requestCardInfo();
    }

    @Override
    public void onError(int errorMessageId) {
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessageId);
    }

    @Override
    public void onError(String errorMessage) {
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        getView().enableViews();
        getView().showErrorMessage(errorMessage);
    }
}
