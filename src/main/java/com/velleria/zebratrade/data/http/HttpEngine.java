/*
 * Eager singleton whose create forwards to RetrofitSingleton.getInstance().createService, so both
 * names return services built from the same setup.
 */
package com.velleria.zebratrade.data.http;

/**
 * Older name of RetrofitSingleton.
 */
public class HttpEngine {

    private static final HttpEngine INSTANCE = new HttpEngine();

    public static HttpEngine getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitSingleton.getInstance().createService(service);
    }
}
