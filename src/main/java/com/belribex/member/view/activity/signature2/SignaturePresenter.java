/*
 * Presenter contract for the subscription screen; it receives the selected plan ID on subscribe.
 */
package com.belribex.member.view.activity.signature2;

import com.belribex.member.base.BasePresenter;

public interface SignaturePresenter extends BasePresenter<SignatureView> {

    void onSubscribeClicked(String selectedPlan);
}
