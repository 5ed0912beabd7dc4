/*
 * Locations screen contract; errors arrive as a string resource id or as text.
 */
package com.belribex.member.presenter;

import com.belribex.member.base.BasePresenter;
import com.belribex.member.view.LocationsView;

public interface LocationsPresenter extends BasePresenter<LocationsView> {

    void onError(int errorMessageId);

    void onError(String errorMessage);
}
