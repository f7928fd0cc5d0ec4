/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveEngNo; an item of
 * any other type throws ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class EngNoTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  EngNoTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new EngNoTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveEngNo((CharSequence) obj);
    }
}
