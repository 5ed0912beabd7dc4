/*
 * BaseView extension that receives three results, member statistics, redeem statistics and a
 * transactions response, each through its own call, and can disable and re-enable its views.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.MemberRedeemStatistics;
import com.belribex.member.model.MemberStatistics;
import com.belribex.member.model.MyTransactionsResponse;

public interface MySavingsView extends BaseView {

    void showMemberStatistics(MemberStatistics memberStatistics);

    void showRedeemStatistics(MemberRedeemStatistics memberRedeemStatistics);

    void setUpAdapterAndRecyclerView(MyTransactionsResponse myTransactionsResponse);

    void disableViews();

    void enableViews();

}
