/*
 * BaseView extension with one added call that takes a LoyaltyAwardResponse to build its list.
 */
package com.belribex.member.view;

import com.belribex.member.base.BaseView;
import com.belribex.member.model.LoyaltyAwardResponse;

public interface LoyaltyAwardView extends BaseView {

    void setUpLoyaltyAwardAdapterAndRecyclerView(LoyaltyAwardResponse loyaltyAwardResponses);

}
