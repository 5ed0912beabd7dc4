package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.Location;
import com.belribex.member.view.NotificationsView;

public interface NotificationsPresenter extends BasePresenter<NotificationsView> {

    /**
     * Opens the location on the offer that the notification is about.
     */
    void navigateToLocationScreen(Location location, long offerId, int position, boolean showMerchantDetails);
}
