/*
 * Declares two Retrofit calls on relative paths that have no api prefix. One reads the general
 * deeplink status for a customer, and the other requests a link for one offer.
 */
package com.belribex.member.http;

import com.google.gson.JsonObject;
import com.belribex.member.model.TwismGenerateDeeplinkResponse;
import com.belribex.member.model.TwismGetDeeplinkGeneralStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Retrofit Interface for Twism REST Client.
 */
public interface TwismRestClient {

    /**
     * The customer id goes as the userId query value; no Authorization header is sent.
     */
    @GET("axxess/settings")
    Call<TwismGetDeeplinkGeneralStatusResponse> fetchTwismDeeplinkGeneralStatus(@Query("userId") long belribexCustomerId, @Header("X-Device-Id") String deviceId);

    /**
     * The offer id fills the path, and belribexCustomerId is sent as the JSON body.
     */
    @POST("offer-axxess/{offerId}/generate-link")
    Call<TwismGenerateDeeplinkResponse> fetchTwismOfferDeeplink(@Path("offerId") long twismOfferId, @Body JsonObject belribexCustomerId,
                                                                @Header("X-Device-Id") String deviceId);
}
