/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveFirstRegTime; an
 * item of any other type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class FirstRegTimeTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  FirstRegTimeTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new FirstRegTimeTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveFirstRegTime((CharSequence) obj);
    }
}
