/*
 * Shared stateless error action that casts the emitted value to Throwable and passes it to the
 * static BasicInfoBlock.logError.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        BasicInfoBlock.logError((Throwable) o);
    }
}
