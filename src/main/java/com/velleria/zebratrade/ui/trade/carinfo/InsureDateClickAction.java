package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each emitted click to CarInfoActivity.onGetInsureDateClick; the item is
 * cast to Void, so any non-null item throws ClassCastException.
 */
final class InsureDateClickAction implements Action1 {
    private final CarInfoActivity activity;

    private  InsureDateClickAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new InsureDateClickAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onGetInsureDateClick((Void) obj);
    }
}
