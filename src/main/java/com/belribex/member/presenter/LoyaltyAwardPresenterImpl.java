/*
 * Loads loyalty awards and redemptions for the LoyaltyAwardView through a
 * LoyaltyAwardInteractorImpl that reports back to this presenter. fetchLoyaltyAwards shows the
 * progress bar and starts the request. One of the two callbacks then hides the bar and either
 * hands the response to the view's adapter setup or shows the message.
 */
package com.belribex.member.presenter;

import android.content.Context;

import com.belribex.member.AxxessApplication;
import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.interactor.LoyaltyAwardInteractor;
import com.belribex.member.interactor.LoyaltyAwardInteractorImpl;
import com.belribex.member.model.LoyaltyAwardResponse;
import com.belribex.member.view.LoyaltyAwardView;

public class LoyaltyAwardPresenterImpl extends BasePresenterImpl<LoyaltyAwardView> implements LoyaltyAwardPresenter{

    private static final String TAG = LoyaltyAwardInteractorImpl.class.getSimpleName();
    private LoyaltyAwardInteractor loyaltyAwardInteractor;
    private Context mContext;

    public LoyaltyAwardPresenterImpl(Context context){
        super(context);
        mContext = context;
        // The interactor is given this presenter as its callback target.
        loyaltyAwardInteractor = new LoyaltyAwardInteractorImpl(this);
    }
    @Override
    public void fetchLoyaltyAwards() {
        checkViewAttached();
        getView().showProgressBar();
        // A signed-in customer's access token is sent. With no customer, the request goes out with
        // an empty token.
        String token = "";
        if(AxxessApplication.getInstance().getCurrentCustomer() != null) {
            token = AxxessApplication.getInstance().getCurrentCustomer().getAccessToken();
            loyaltyAwardInteractor.fetchAwardAndRademption(token);
        }else{
            loyaltyAwardInteractor.fetchAwardAndRademption("");
        }

    }

    @Override
    public void onLoyaltyAwardsFetchedSuccessfully(LoyaltyAwardResponse loyaltyAwardResponse) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().setUpLoyaltyAwardAdapterAndRecyclerView(loyaltyAwardResponse);
    }

    @Override
    public void onError(String errorMessage) {
        checkViewAttached();
        getView().hideProgressBar();
        getView().showErrorMessage(errorMessage);
    }
}
