/*
 * Switches the member's active market. changeMarket ignores a null market or one whose name
 * matches the current market, ignoring case. Otherwise it remembers the request, blocks the view
 * and sends the request with the access token. The interactor, built with this presenter, then
 * calls onMarketChangedSuccessfully. That callback writes the remembered market into the shared
 * customer details and updates the view only if one is still attached.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.ChangeMarketInteractor;
import com.belribex.member.interactor.ChangeMarketInteractorImpl;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.view.ChangeMarketView;

public class ChangeMarketPresenterImpl extends BasePresenterImpl<ChangeMarketView> implements ChangeMarketPresenter {
    private static final String TAG = ChangeMarketPresenterImpl.class.getSimpleName();
    private ChangeMarketInteractor interactor;
    /**
     * The market sent last, given to the member's details once the server accepts it.
     */
    private ActiveMarket requestedMarket;

    public ChangeMarketPresenterImpl(Context context) {
        super(context);
        interactor = new ChangeMarketInteractorImpl(this);
    }

    @Override
    public void changeMarket(ActiveMarket market) {
        checkViewAttached();
        CustomerDetails details = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
        // Example: with a current market "ventura_market", a request named "VENTURA_MARKET"
        // matches, so nothing is sent and the view is left unchanged.
        if (market == null || market.getName().equalsIgnoreCase(details.getMarket())) {
            return;
        }
        requestedMarket = market;
        getView().showProgressBar();
        getView().disableViews();
        String token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
        interactor.changeMarket(token, market);
    }

    @Override
    public void onMarketChangedSuccessfully() {
        // The details are updated before the view check, so the new market is kept even when no
        // view is attached.
        AxxessApplication.getInstance().getCurrentCustomer().getDetails().setActiveMarket(requestedMarket);
        if (isViewAttached()) {
            getView().hideProgressBar();
            getView().enableViews();
            // The screen stays open; going back from it starts Home again with the new market.
            getView().showSnackbarMessage(R.string.change_market_success);
        }
    }
}
