package com.velleria.zebratrade.data.http;

/**
 * Older name of TimeoutRetrofitSingleton (no retry on connection failure).
 */
public class HttpEngineNoRetry {

    private static final HttpEngineNoRetry INSTANCE = new HttpEngineNoRetry();

    public static HttpEngineNoRetry getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates each call to TimeoutRetrofitSingleton, which has no retry on connection failure.
     */
    public <T> T create(Class<T> service) {
        return TimeoutRetrofitSingleton.getInstance().createService(service);
    }
}
