/*
 * Shared stateless Rx function converting each CharSequence to a String via String.valueOf, so
 * null input becomes the text "null".
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class TextValueFunc implements Func1 {
    private static final TextValueFunc INSTANCE = new TextValueFunc();

    private TextValueFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return String.valueOf((CharSequence) o);
    }
}
