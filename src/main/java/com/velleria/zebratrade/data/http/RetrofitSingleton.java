/*
 * Builds one shared Retrofit instance, created lazily on the first getInstance call, and hands out
 * API service proxies from it. Requests go through an OkHttp client with the SSL socket factory
 * and trust manager from BaseHttpClient, then HeaderInterceptor, then LoggingInterceptor; bodies
 * are converted by JsonConverterFactory, and service methods can return RxJava types.
 */
package com.velleria.zebratrade.data.http;

import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.http.interceptor.HeaderInterceptor;
import com.velleria.zebratrade.data.http.interceptor.LoggingInterceptor;
import com.velleria.zebratrade.data.http.converter.json.JsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 单例Retrofit
 */
public class RetrofitSingleton extends BaseHttpClient {

    private Retrofit retrofit;
    private static final String baseUrl = HttpConstant.BASE_URL;

    /**
     * Field initializers run before the constructor body, so this client exists before the
     * Retrofit builder reads it. Interceptors run in the order added, so logging sees the request
     * as HeaderInterceptor passes it on.
     */
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .sslSocketFactory(getSslSocketFactory(), getTrustManager())
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new LoggingInterceptor())
            .build();

    private RetrofitSingleton() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitSingleton getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class loads only when getInstance first reads it, so construction is lazy, and
     * JVM class initialization makes it happen once across threads.
     */
    private static class Holder {
        private static RetrofitSingleton instance = new RetrofitSingleton();
    }

    /**
     * Each call returns a new proxy for the interface, all sharing this Retrofit and its client.
     */
    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }
}
