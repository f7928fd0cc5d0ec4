/*
 * A second lazily created Retrofit instance with the same base URL, SSL setup, interceptors and
 * converters as RetrofitSingleton. Its client waits up to 30 seconds to connect, read and write,
 * and does not retry after a connection failure. Callers choose this one by calling its own
 * getInstance and createService.
 */
package com.velleria.zebratrade.data.http;

import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.http.interceptor.HeaderInterceptor;
import com.velleria.zebratrade.data.http.interceptor.LoggingInterceptor;
import com.velleria.zebratrade.data.http.converter.json.JsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class TimeoutRetrofitSingleton  extends BaseHttpClient{

    private Retrofit retrofit;
    private static final String baseUrl = HttpConstant.BASE_URL;

    /**
     * Private here, unlike the public client in RetrofitSingleton; it is built during field
     * initialization, before the constructor passes it to Retrofit.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .sslSocketFactory(getSslSocketFactory(), getTrustManager())
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new LoggingInterceptor())
            .retryOnConnectionFailure(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private TimeoutRetrofitSingleton() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static TimeoutRetrofitSingleton getInstance() {
        return Holder.instance;
    }

    /**
     * Same lazy holder pattern as RetrofitSingleton: built once, on the first getInstance call.
     */
    private static class Holder {
        private static TimeoutRetrofitSingleton instance = new TimeoutRetrofitSingleton();
    }

    /**
     * Each call returns a new proxy bound to this longer-timeout client.
     */
    public <T> T createService(final Class<T> service) {
        return retrofit.create(service);
    }
}
