/*
 * RxJava map step that hands each emitted Boolean to CarInfoActivity.updateTransferState and emits
 * whatever that method returns; an item of another type throws ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Func1;

final class TransferStateFunc implements Func1 {
    private final CarInfoActivity activity;

    private  TransferStateFunc(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Func1 create(CarInfoActivity activity) {
        return new TransferStateFunc(activity);
    }

    @Override
    public Object call(Object obj) {
        return this.activity.updateTransferState((Boolean) obj);
    }
}
