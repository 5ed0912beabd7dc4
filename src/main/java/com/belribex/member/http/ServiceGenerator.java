package com.belribex.member.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A service generator for creating REST Service instances.
 */
public class ServiceGenerator {
    public static final String API_PATH = "api/v1/";
    public static final String API_V2_PATH = "api/v2/";

    /**
     * The prefix has no trailing space, so callers must add one between it and the token.
     */
    public static final String AUTHORIZATION_VALUE_PREFIX = "Bearer";
    public static final String VENDOR_ANDROID = "android";
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    public static final String CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";

    private static final String TAG = ServiceGenerator.class.getSimpleName();

    /**
     * The shared builder reads this once, when the class initialises. Later changes reach only
     * clients that read it at call time, such as the one in CustomAuthenticator. The system
     * property member.base.url points the app at another server.
     */
    public static String BASE_URL = System.getProperty("member.base.url", "https://api.members.example/api/");
    // Only request and response lines are logged, so credentials, tokens and card data stay out of the log.
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .addInterceptor(
                    new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClient.build());

    private static CustomAuthenticator authenticator = new CustomAuthenticator();

    /**
     * Every service comes from one shared Retrofit builder, so all of them use the same OkHttp
     * client settings and their 12-second connect and read timeouts.
     */
    public static <T> T createService(Class<T> serviceClass) {

        httpClient.authenticator(authenticator);
        builder.client(httpClient.build());

        Retrofit retrofit = builder.addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(serviceClass);
    }

}
