/*
 * Shared stateless Rx error callback that casts each item to Throwable and passes it to
 * InsureCompanyHolder.logError.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        InsureCompanyHolder.logError((Throwable) o);
    }
}
