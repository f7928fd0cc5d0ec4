/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveVinNo; an item of
 * any other type throws ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class VinNoTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  VinNoTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new VinNoTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveVinNo((CharSequence) obj);
    }
}
