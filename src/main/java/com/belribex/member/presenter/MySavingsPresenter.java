/*
 * Contract for the savings screen. Three of the fetch methods each start a request whose result
 * arrives in the matching callback below: statistics, redeem statistics and transactions. The
 * transactions request is shaped by the compound filter passed in.
 */
package com.belribex.member.presenter;

import com.google.gson.JsonObject;
import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MyTransactionsResponse;
import com.belribex.member.view.MySavingsView;

public interface MySavingsPresenter extends BasePresenter<MySavingsView> {

    void fetchStatistics();

    void fetchRedeemStatistics();

    void fetchBackgroundIP();

    /**
     * @param compoundFilter the paging, search and sorting filter of the requested page
     */
    void fetchMyTransactions(JsonObject compoundFilter);

    void onStatisticsFetchedSuccessfully(MemberStatistics memberStatistics);

    void onRedeemStatisticsFetchedSuccessfully(MemberRedeemStatistics memberRedeemStatistics);

    void onMyTransactionFetchedSuccessfully(MyTransactionsResponse myTransactionsResponse);
}
