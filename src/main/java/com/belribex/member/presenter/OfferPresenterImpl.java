package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.WriterException;
import com.belribex.member.util.Util;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Membership;
import com.belribex.member.view.OfferView;
import com.belribex.member.view.activity.ContactsActivity;
import com.belribex.member.view.activity.CreateAccountActivity;
import com.belribex.member.view.activity.MembershipCardsActivity;
import com.belribex.member.view.activity.OrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the offer details page: picks the active memberships, draws the award QR code and
 * opens the screens the page links to.
 */
public class OfferPresenterImpl extends BasePresenterImpl<OfferView> implements OfferPresenter {

    private static final String TAG = OfferPresenterImpl.class.getSimpleName();
    private static final int QR_CODE_SIZE = 512;
    private Context mContext;

    public OfferPresenterImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public List<Membership> getAllActiveMemberships(List<Membership> memberships) {
        List<Membership> activeMemberships = new ArrayList<>();
        for (Membership membership : memberships) {
            if (membership.getActive() != null && membership.getActive().isValue()) {
                activeMemberships.add(membership);
            }
        }
        return activeMemberships;
    }

    /**
     * A code that cannot be encoded, such as an empty one, is shown as text alone.
     */
    @Override
    public void generateAwardQrCode(String awardCardCode) {
        checkViewAttached();
        try {
            getView().showAwardQRCode(Util.createQrCode(awardCardCode, QR_CODE_SIZE), awardCardCode);
        } catch (WriterException | IllegalArgumentException e) {
            getView().showAwardCode(awardCardCode);
        }
    }

    @Override
    public void navigateToCreateAccountScreen() {
        Intent intentToCreateAccount = new Intent(mContext, CreateAccountActivity.class);
        mContext.startActivity(intentToCreateAccount);
    }

    @Override
    public void navigateToMembershipCardsScreen() {
        Intent intentToMembershipCards = new Intent(mContext, MembershipCardsActivity.class);
        mContext.startActivity(intentToMembershipCards);
    }

    /**
     * The support screen lists the contact addresses, phones and email.
     */
    @Override
    public void navigateToServiceScreen() {
        Intent intentToContacts = new Intent(mContext, ContactsActivity.class);
        mContext.startActivity(intentToContacts);
    }

    /**
     * The product has already been put in the cart, so the order details screen opens with it.
     */
    @Override
    public void navigateToShopScreen() {
        Intent intentToOrderDetails = new Intent(mContext, OrderDetailsActivity.class);
        mContext.startActivity(intentToOrderDetails);
    }
}
