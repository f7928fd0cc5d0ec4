/*
 * Singleton Action1 that casts its argument to Throwable and passes it to
 * ImagePagerActivity.printError; getInstance returns the one shared instance.
 */
package com.velleria.zebratrade.ui.widget;

import rx.functions.Action1;

final class ErrorToastAction implements Action1 {

    private static final ErrorToastAction INSTANCE = new ErrorToastAction();

    private ErrorToastAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ImagePagerActivity.printError((Throwable) o);
    }
}
