/*
 * Callbacks through which PaymentInteractor reports order creation: success with the response, an
 * error as a message or as a retryable call, or a need to sign in.
 */
package com.belribex.member.view.activity.signature2;

import com.belribex.member.model.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;

public interface PaymentListener {
    void onOrderCreatedSuccessfully(OrderResponse orderResponse);

    void onError(String errorMsg);

    public void onError(Call call, Callback callBack,int errorNumber);
    void navigateToLoginScreen();
}
