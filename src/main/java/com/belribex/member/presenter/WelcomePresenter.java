package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.view.WelcomeView;

public interface WelcomePresenter extends BasePresenter<WelcomeView> {

    /**
     * Reads the device position, which the background request sends along.
     */
    void init();

    void navigateToMerchantsScreen();

    void navigateToShopScreen();

    void navigateToMyAccountScreen();

    void navigateToSupportScreen();
}
