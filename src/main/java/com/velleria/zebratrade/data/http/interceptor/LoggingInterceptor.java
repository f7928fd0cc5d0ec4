/*
 * Logs the method, the url and any form fields, passes the request on unchanged, and then logs the
 * status code, url and elapsed time.
 */
package com.velleria.zebratrade.data.http.interceptor;

import com.velleria.common.util.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs method, url and form fields of each request and the reply status; the request goes on unchanged.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append(request.method()).append(' ').append(request.url());
        // Only form bodies have their fields logged; multipart or other bodies log just the method
        // and url.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // Example: fields a=1 and b=2 are appended as " a=1&b=2".
                sb.append(i == 0 ? " " : "&").append(body.name(i)).append('=').append(body.value(i));
            }
        }
        LogUtils.debug(TAG, sb.toString());
        // The timing covers every later interceptor and the network; nanoTime's difference divided
        // by 1,000,000 gives milliseconds. If proceed throws, the second line is not logged.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        LogUtils.debug(TAG, response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
