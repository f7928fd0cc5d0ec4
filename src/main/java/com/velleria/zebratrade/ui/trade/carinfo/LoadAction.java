package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

/**
 * Forwards clicks to onGetInsureDateClick; each item must be Void, or the cast throws.
 */
final class LoadAction implements Action1 {
    private final CarInfoActivity activity;

    private  LoadAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new LoadAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onGetInsureDateClick((Void) obj);
    }
}
