/*
 * Shared stateless Rx function that casts each value to String and returns the result of the
 * static BasicInfoBlock.isCarNoValid check.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CarNoValidFunc implements Func1 {
    private static final CarNoValidFunc INSTANCE = new CarNoValidFunc();

    private CarNoValidFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BasicInfoBlock.isCarNoValid((String) o);
    }
}
