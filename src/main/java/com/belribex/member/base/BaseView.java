/*
 * The screen-side contract that presenters drive: closing, error and snackbar messages, progress
 * and connecting indicators, and network-error prompts that carry the failed Retrofit call with
 * its callback.
 */
package com.belribex.member.base;

import retrofit2.Call;
import retrofit2.Callback;

public interface BaseView {

    void finish();

    void showErrorMessage(int idRes);

    void showErrorMessage(String msg);

    void showNetworkErrorMessage(int titleRes, int messageRes, Call call, Callback callback);

    void showNetworkErrorMessage(int messageRes, Call call, Callback callback);

    void showProgressBar();

    void hideProgressBar();

    void showConnecting();

    void hideConnecting();

    void showSnackbarMessage(int idRes);

    void showSnackbarMessage(String message);
}
