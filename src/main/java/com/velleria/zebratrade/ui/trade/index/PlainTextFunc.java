/*
 * Shared stateless Rx function converting each CharSequence to a String with String.valueOf, so
 * null input yields the text "null".
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class PlainTextFunc implements Func1 {
    private static final PlainTextFunc INSTANCE = new PlainTextFunc();

    private PlainTextFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return String.valueOf((CharSequence) o);
    }
}
