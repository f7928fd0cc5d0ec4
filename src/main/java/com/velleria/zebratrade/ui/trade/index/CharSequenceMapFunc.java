/*
 * Shared stateless Rx function that casts each value to CharSequence and maps it through the
 * static BasicInfoBlock.toStringValue helper.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CharSequenceMapFunc implements Func1 {
    private static final CharSequenceMapFunc INSTANCE = new CharSequenceMapFunc();

    private CharSequenceMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BasicInfoBlock.toStringValue((CharSequence) o);
    }
}
