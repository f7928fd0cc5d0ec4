/*
 * Rx function bound to one BasicInfoBlock that casts each emitted value to Boolean and returns
 * whatever block.onNewCarSwitchChanged yields for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class NewCarSwitchFunc implements Func1 {
    private final BasicInfoBlock block;

    private NewCarSwitchFunc(BasicInfoBlock block) {
        this.block = block;
    }

    public static Func1 create(BasicInfoBlock block) {
        return new NewCarSwitchFunc(block);
    }

    @Override
    public Object call(Object o) {
        return block.onNewCarSwitchChanged((Boolean) o);
    }
}
