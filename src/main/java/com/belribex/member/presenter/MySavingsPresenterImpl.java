/*
 * Connects the savings screen to its data interactor. Each fetch method passes the current
 * customer's access token to the interactor, which answers through the on...Successfully callbacks
 * here, because it is built with this presenter as its listener. Only the transaction request
 * shows a progress bar, and the transaction callback hides it again. Each callback returns at once
 * if the view has detached in the meantime, so a response that arrives after the screen closes is
 * dropped.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.MySavingsDataInteractor;
import com.belribex.member.interactor.MySavingsDataInteractorImpl;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MyTransactionsResponse;
import com.belribex.member.view.MySavingsView;

public class MySavingsPresenterImpl extends BasePresenterImpl<MySavingsView> implements MySavingsPresenter {
    private static final String TAG = MySavingsPresenterImpl.class.getSimpleName();
    private MySavingsDataInteractor interactor;

    public MySavingsPresenterImpl(Context context) {
        super(context);
        // The interactor reports every result back to this presenter, so the callbacks below are
        // the only way answers reach the view.
        interactor = new MySavingsDataInteractorImpl(this);
    }

    @Override
    public void fetchStatistics() {
        interactor.fetchStatistics(getToken());
    }

    @Override
    public void fetchRedeemStatistics() {
        interactor.fetchRedeemStatistics(getToken());
    }

    /**
     * The savings screen has no background of its own to show, so nothing is requested.
     */
    @Override
    public void fetchBackgroundIP() {
    }

    @Override
    public void fetchMyTransactions(JsonObject compoundFilter) {
        // The view is checked here because it is used at once to show progress. The statistics
        // fetches touch the view only when their answer comes back.
        checkViewAttached();
        getView().showProgressBar();
        interactor.fetchMyTransactions(getToken(), compoundFilter);
    }

    @Override
    public void onStatisticsFetchedSuccessfully(MemberStatistics memberStatistics) {
        // A late answer after the view detaches is ignored, not shown.
        if (!isViewAttached()) return;
        getView().showMemberStatistics(memberStatistics);
    }

    @Override
    public void onRedeemStatisticsFetchedSuccessfully(MemberRedeemStatistics memberRedeemStatistics) {
        if (!isViewAttached()) return;
        getView().showRedeemStatistics(memberRedeemStatistics);
    }

    @Override
    public void onMyTransactionFetchedSuccessfully(MyTransactionsResponse myTransactionsResponse) {
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        if (myTransactionsResponse != null) {
            getView().setUpAdapterAndRecyclerView(myTransactionsResponse);
        } else {
            // An empty answer shows the empty state.
            getView().disableViews();
        }
    }

    /**
     * The token is read again for each request from the customer held by AxxessApplication, so a
     * current customer must already be set before any fetch.
     */
    private String getToken() {
        return AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
    }
}
