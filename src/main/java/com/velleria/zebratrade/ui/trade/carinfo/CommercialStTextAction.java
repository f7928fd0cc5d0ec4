/*
 * Forwards each CharSequence from a text-change stream to CarInfoActivity.saveCommercialSt; an
 * item of any other type throws ClassCastException at the cast.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class CommercialStTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  CommercialStTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CommercialStTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCommercialSt((CharSequence) obj);
    }
}
