package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.model.HoursOfOperation;
import com.belribex.member.model.LocationDetails;
import com.belribex.member.view.LocationDetailsView;

public interface LocationDetailsPresenter extends BasePresenter<LocationDetailsView> {

    void onError(String errorMessage);

    /**
     * One block per enabled day: its name and a colon, then each complete "start - end" range on
     * its own line.
     */
    String constructHoursOfOperationStr(HoursOfOperation hoursOfOperation);

    /**
     * Opens turn-by-turn navigation in Google Maps to the location, unless its address is private.
     */
    void launchNavigation(LocationDetails locationDetails);
}
