/*
 * Shared stateless Rx function turning each CharSequence into a String with String.valueOf, so a
 * null input becomes the text "null", not null.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CharSequenceToStringFunc implements Func1 {
    private static final CharSequenceToStringFunc INSTANCE = new CharSequenceToStringFunc();

    private CharSequenceToStringFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return String.valueOf((CharSequence) o);
    }
}
