/*
 * Passes each Integer from a stream to CarInfoActivity.setTransferTimeColor; an item of any other
 * type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class TransferTimeColorAction implements Action1 {
    private final CarInfoActivity activity;

    private  TransferTimeColorAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new TransferTimeColorAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.setTransferTimeColor((Integer) obj);
    }
}
