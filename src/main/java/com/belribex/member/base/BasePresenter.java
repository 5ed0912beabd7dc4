/*
 * Defines the presenter contract for a BaseView: attachView and detachView bracket it, and onError
 * takes the failed call, its callback and a code.
 */
package com.belribex.member.base;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;

public interface BasePresenter<V extends BaseView> {

    void onError(Call call, Callback callback, int code);

    void navigateToLoginScreen();

    Context getContext();

    void attachView(V view);

    void detachView();
}
