package com.belribex.member.http;

import com.belribex.member.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A service generator for the Twism REST services at BuildConfig.TWISM_BASE_URL, or at the system
 * property twism.base.url where it is set. Twism calls carry no access token, so unlike
 * ServiceGenerator it sets no authenticator.
 */
public class TwismServiceGenerator {

    private static final String TAG = TwismServiceGenerator.class.getSimpleName();

    // Only request and response lines are logged, as in ServiceGenerator.
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .addInterceptor(
                    new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build();

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("twism.base.url", BuildConfig.TWISM_BASE_URL))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
