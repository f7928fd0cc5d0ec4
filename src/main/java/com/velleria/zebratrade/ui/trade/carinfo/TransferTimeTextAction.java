/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveTransferTime; an
 * item of any other type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class TransferTimeTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  TransferTimeTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new TransferTimeTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveTransferTime((CharSequence) obj);
    }
}
