/*
 * Shared stateless Rx function that casts each value to String and returns the outcome of the
 * static BasicInfoBlock.validateOwnerName for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class StringLookupFunc implements Func1 {
    private static final StringLookupFunc INSTANCE = new StringLookupFunc();

    private StringLookupFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BasicInfoBlock.validateOwnerName((String) o);
    }
}
