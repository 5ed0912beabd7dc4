package com.belribex.member.presenter;

import android.content.Context;
import android.content.Intent;

import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.model.Location;
import com.belribex.member.view.NotificationsView;
import com.belribex.member.view.activity.LocationActivity;

/**
 * The inbox list itself is loaded, deleted and marked seen through NotificationsViewModel.
 */
public class NotificationsPresenterImpl extends BasePresenterImpl<NotificationsView> implements NotificationsPresenter {
    private static final String TAG = NotificationsPresenterImpl.class.getSimpleName();
    private Context mContext;

    public NotificationsPresenterImpl(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The position is not needed by the location screen and is not sent.
     */
    @Override
    public void navigateToLocationScreen(Location location, long offerId, int position, boolean showMerchantDetails) {
        Intent intent = new Intent(mContext, LocationActivity.class);
        intent.putExtra("selected_location", location);
        intent.putExtra("selected_offer_id", offerId);
        intent.putExtra("show_merchant_details", showMerchantDetails);
        mContext.startActivity(intent);
    }
}
