package com.belribex.member.http;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class implements Authenticator interface for implementing the authenticate method.
 */
public class CustomAuthenticator implements Authenticator {
    private static final String TAG = CustomAuthenticator.class.getSimpleName();
    private static final String CONTENT_TYPE = "application/json";
    private static final String REFRESH_TOKEN_JSON_PROPERTY = "refreshToken";

    /**
     * OkHttp calls this after a 401 response. Returning null ends the retry chain, so the original
     * 401 reaches the Retrofit callback.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // This client is built against BASE_URL as it stands at the moment of each call.
        AxxessRestClient client = new Retrofit.Builder()
                .baseUrl(ServiceGenerator.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AxxessRestClient.class);

        // No retry request is built, so OkHttp gives up on the 401 response.
        return null;
    }
}
