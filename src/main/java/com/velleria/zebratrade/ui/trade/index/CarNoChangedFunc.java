/*
 * Rx function bound to one BasicInfoBlock; it casts each emitted value to String and returns
 * whatever block.onCarNoChanged produces for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CarNoChangedFunc implements Func1 {
    private final BasicInfoBlock block;

    private CarNoChangedFunc(BasicInfoBlock block) {
        this.block = block;
    }

    public static Func1 create(BasicInfoBlock block) {
        return new CarNoChangedFunc(block);
    }

    @Override
    public Object call(Object o) {
        return block.onCarNoChanged((String) o);
    }
}
