package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

/**
 * Shared stateless function that runs each emitted String through the block's static car number
 * check.
 */
final class StringMapFunc implements Func1 {
    private static final StringMapFunc INSTANCE = new StringMapFunc();

    private StringMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BasicInfoBlock.isCarNoValid((String) o);
    }
}
