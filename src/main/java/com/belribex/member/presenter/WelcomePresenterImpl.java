/*
 * Serves the welcome screen buttons. Merchants, shop and my account all open HomeActivity and
 * differ only in the extra sent: none, load_shop_tab or open_side_menu. Support opens
 * ContactsActivity. init refreshes the stored device position through LocationUtil, which needs
 * the activity to request the permission.
 */
package com.belribex.member.presenter;

import android.app.Activity;
import android.content.Intent;

import com.belribex.member.base.BasePresenterImpl;
import com.belribex.member.util.LocationUtil;
import com.belribex.member.view.WelcomeView;
import com.belribex.member.view.activity.ContactsActivity;
import com.belribex.member.view.activity.HomeActivity;

/**
 * Opens the screens behind the welcome buttons. The statistics and the background come through
 * WelcomeViewModel.
 */
public class WelcomePresenterImpl extends BasePresenterImpl<WelcomeView> implements WelcomePresenter {
    private static final String TAG = WelcomePresenterImpl.class.getSimpleName();
    /**
     * This must be an Activity, not any Context, because LocationUtil.getLastKnownLatLng takes an
     * Activity so it can request the permission.
     */
    private Activity mContext;

    public WelcomePresenterImpl(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init() {
        // Stores the last known position in AxxessApplication, or asks for the permission first.
        LocationUtil.getLastKnownLatLng(mContext);
    }

    @Override
    public void navigateToMerchantsScreen() {
        // With no extra, HomeActivity opens without the shop tab or side menu flags.
        Intent intent = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToShopScreen() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("load_shop_tab", true);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToMyAccountScreen() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("open_side_menu", true);
        mContext.startActivity(intent);
    }

    @Override
    public void navigateToSupportScreen() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        mContext.startActivity(intent);
    }
}
