package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Membership;
import com.belribex.member.view.OfferView;

import java.util.List;

public interface OfferPresenter extends BasePresenter<OfferView> {

    /**
     * Keeps the memberships whose active flag is set; a missing flag counts as inactive.
     */
    List<Membership> getAllActiveMemberships(List<Membership> memberships);

    /**
     * Renders the award card code as a QR image and hands both to the view.
     */
    void generateAwardQrCode(String awardCardCode);

    void navigateToCreateAccountScreen();

    void navigateToMembershipCardsScreen();

    void navigateToServiceScreen();

    void navigateToShopScreen();
}
