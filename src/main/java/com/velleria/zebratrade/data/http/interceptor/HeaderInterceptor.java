/*
 * Gives every request passing through it a Cookie header built fresh from the application context.
 */
package com.velleria.zebratrade.data.http.interceptor;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's cookie string (token, version, channel, platform...) to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Cookie header already on the request instead of adding a second
        // one, and the string is rebuilt per request, so values that CookieHelper reads change
        // from the next call.
        Request request = chain.request().newBuilder()
                .header("Cookie", CookieHelper.buildCookieString(InsureApplication.getAppContext()))
                .build();
        return chain.proceed(request);
    }
}
