/*
 * Routes click events, which carry Void, to CarInfoActivity.onOcrClick, so a click stream can
 * subscribe with a plain Action1.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class OcrClickAction implements Action1 {
    private final CarInfoActivity activity;

    private  OcrClickAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new OcrClickAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onOcrClick((Void) obj);
    }
}
