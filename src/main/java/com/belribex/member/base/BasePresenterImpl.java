package com.belribex.member.base;

import android.content.Context;

import com.belribex.member.R;

import retrofit2.Call;
import retrofit2.Callback;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private Context mContext;
    private V view;

    public BasePresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new IllegalStateException("Call attachView(view) before asking the view for anything");
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Offers the failed call again, with the message that fits what checkConnection found.
     *
     * @param code 0 when there is no network, otherwise the server could not be reached
     */
    @Override
    public void onError(Call call, Callback callback, int code) {
        if (!isViewAttached()) return;
        getView().hideProgressBar();
        int message = code == 0 ? R.string.err_no_internet_active_connection : R.string.err_no_connectivity_to_server;
        getView().showNetworkErrorMessage(message, call, callback);
    }

    /**
     * Signs in again with the stored credentials, or opens the login screen when there are none.
     */
    @Override
    public void navigateToLoginScreen() {
        new BaseInteractor(mContext).navigateToLoginScreen();
    }
}
