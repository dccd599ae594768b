/*
 * Builds and caches three Retrofit clients in one lazily created singleton, each using the
 * 30-second OkHttp timeouts from client(). The charging and app clients are built once per
 * instance with Gson, and setAppBaseUrl and reset drop the instance so that the next getInstance
 * builds fresh ones. The XML client is rebuilt by itself whenever HttpCommonInfo's base URL
 * changes. Every accessor is synchronized, so concurrent first calls on one instance build a
 * single client.
 */
package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.task.HttpCommonInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Retrofit clients of the library: createServiceFrom for the charging back-end (host picked by
 * HeaderInterceptor), createServiceFrom1 for the app back-end (legal texts, versions; its base URL
 * is a setting) and getXmlRetrofit for the XML services of the gateway (HttpCommonInfo's base URL).
 */
public class RetrofitManager {
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Kept across reset; only setAppBaseUrl changes it.
     */
    private static String sAppBaseUrl = "https://app.example/";
    private static RetrofitManager sInstance;

    private Retrofit mRetrofit;
    private Retrofit mRetrofit1;
    private Retrofit mXmlRetrofit;
    /**
     * Base URL the XML client was built with, compared on each getXmlRetrofit call.
     */
    private String mXmlBaseUrl;

    public static synchronized RetrofitManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitManager();
        }
        return sInstance;
    }

    /** Drops the clients so the next call builds them with the current settings. */
    public static synchronized void reset() {
        // Callers still holding the old instance keep using its clients.
        sInstance = null;
    }

    public static String getAppBaseUrl() {
        return sAppBaseUrl;
    }

    public static synchronized void setAppBaseUrl(String baseUrl) {
        // Retrofit needs a base URL that ends in a slash, so one is appended: a base ending in
        // "api" becomes "api/".
        sAppBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        reset();
    }

    private static OkHttpClient.Builder client() {
        // A new builder on each call, so the interceptor added for one client does not reach the
        // others.
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized <T> T createServiceFrom(Class<T> service) {
        if (mRetrofit == null) {
            // Uses HeaderInterceptor's default host as base; the interceptor is added to this
            // client only.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(HeaderInterceptor.getDefaultHost())
                    .client(client().addInterceptor(new HeaderInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }

    public synchronized <T> T createServiceFrom1(Class<T> service) {
        if (mRetrofit1 == null) {
            mRetrofit1 = new Retrofit.Builder()
                    .baseUrl(sAppBaseUrl)
                    .client(client().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit1.create(service);
    }

    public synchronized Retrofit getXmlRetrofit() {
        // A changed gateway URL rebuilds the client, so requests follow the current setting
        // without a reset.
        if (mXmlRetrofit == null || !HttpCommonInfo.getBaseUrl().equals(mXmlBaseUrl)) {
            mXmlBaseUrl = HttpCommonInfo.getBaseUrl();
            mXmlRetrofit = new Retrofit.Builder()
                    .baseUrl(mXmlBaseUrl)
                    .client(client().build())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        }
        return mXmlRetrofit;
    }
}
