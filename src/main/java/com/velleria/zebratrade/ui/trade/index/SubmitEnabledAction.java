/*
 * Rx action bound to one BasicInfoBlock that casts each emitted value to Boolean and forwards it
 * to block.setSubmitEnabled.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class SubmitEnabledAction implements Action1 {
    private final BasicInfoBlock block;

    private SubmitEnabledAction(BasicInfoBlock block) {
        this.block = block;
    }

    public static Action1 create(BasicInfoBlock block) {
        return new SubmitEnabledAction(block);
    }

    @Override
    public void call(Object o) {
        block.setSubmitEnabled((Boolean) o);
    }
}
