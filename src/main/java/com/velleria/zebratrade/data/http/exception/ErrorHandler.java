/*
 * Turns a stream error into a code and message on an IErrorView. A ResultException shows its own
 * code and message without logging. Any other error is logged and mapped: connection, timeout and
 * unknown-host failures become CONNECT_EXCEPTION, other IOExceptions and HttpException become
 * NET_ERROR, and everything else gets the given fallback or SYSTEM_ERROR. The overloads at the end
 * all delegate to handle.
 */
package com.velleria.zebratrade.data.http.exception;

import com.velleria.common.util.LogUtils;
import com.velleria.zebratrade.data.base.IErrorView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Turns a stream error into code + message on the view: a ResultException keeps the server's (or
 * app's) code and message, network failures become NET_ERROR/CONNECT_EXCEPTION, anything else the
 * given fallback or SYSTEM_ERROR.
 */
public class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    public static void handle(IErrorView view, Throwable e) {
        handle(view, e, ZebraError.SYSTEM_ERROR);
    }

    public static void handle(IErrorView view, Throwable e, ZebraError defaultError) {
        // With no view, nothing is shown or logged.
        if (view == null) {
            return;
        }
        if (e instanceof ResultException) {
            ResultException ex = (ResultException) e;
            view.showError(ex.getCode(), ex.getMsg());
            return;
        }
        LogUtils.error(TAG, String.valueOf(e));
        ZebraError error;
        // This check must come before the IOException branch because these three classes are
        // IOExceptions. Example: a SocketTimeoutException shows -1001 and not NET_ERROR's -1002.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            error = ZebraError.CONNECT_EXCEPTION;
        } else if (e instanceof IOException || e instanceof HttpException) {
            error = ZebraError.NET_ERROR;
        } else {
            // A null fallback is treated the same as the one-argument form.
            error = defaultError == null ? ZebraError.SYSTEM_ERROR : defaultError;
        }
        view.showError(error.code, error.msg);
    }

    /**
     * This and the three methods below are alternate names with no behavior of their own.
     */
    public static void handleWithDefault(IErrorView view, Throwable e, ZebraError defaultError) {
        handle(view, e, defaultError);
    }

    public static void handleError(IErrorView view, Throwable e) {
        handle(view, e);
    }

    public static void handleError(IErrorView view, Throwable e, ZebraError defaultError) {
        handle(view, e, defaultError);
    }

    public static void handleErrorWithDefault(IErrorView view, Throwable e, ZebraError defaultError) {
        handle(view, e, defaultError);
    }
}
