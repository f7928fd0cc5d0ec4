/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveCompulsorySt; an
 * item of any other type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class CompulsoryStTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  CompulsoryStTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CompulsoryStTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCompulsorySt((CharSequence) obj);
    }
}
