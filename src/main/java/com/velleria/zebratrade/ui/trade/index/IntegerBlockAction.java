/*
 * Rx action bound to one BasicInfoBlock that casts each emitted value to Integer and applies it
 * through block.setCarOwnerNameColor.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class IntegerBlockAction implements Action1 {
    private final BasicInfoBlock block;

    private IntegerBlockAction(BasicInfoBlock block) {
        this.block = block;
    }

    public static Action1 create(BasicInfoBlock block) {
        return new IntegerBlockAction(block);
    }

    @Override
    public void call(Object o) {
        block.setCarOwnerNameColor((Integer) o);
    }
}
