/*
 * Shared stateless Rx error callback that casts each item to Throwable and prints it through
 * UpdateDialogActivity.printError.
 */
package com.velleria.zebratrade.ui.update;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        UpdateDialogActivity.printError((Throwable) o);
    }
}
