package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.view.ChangeMarketView;

public interface ChangeMarketPresenter extends BasePresenter<ChangeMarketView> {

    /**
     * Sends the market to the server unless it is the member's market already.
     */
    void changeMarket(ActiveMarket market);

    void onMarketChangedSuccessfully();
}
