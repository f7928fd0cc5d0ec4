/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveCarModelDesc; an
 * item of any other type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class CarModelDescTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  CarModelDescTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CarModelDescTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCarModelDesc((CharSequence) obj);
    }
}
