/*
 * BaseView extension that can disable and re-enable its views and receives the full list of
 * ActiveMarket entries to show.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.ActiveMarket;

import java.util.List;

public interface LoginView extends BaseView {

    void disableViews();

    void enableViews();

    void showAllMarkets(List<ActiveMarket> allMarkets);

}
