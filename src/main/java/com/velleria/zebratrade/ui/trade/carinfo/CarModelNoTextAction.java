package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each emitted item to CarInfoActivity.saveCarModelNo after casting it to
 * CharSequence; an item of another type throws ClassCastException.
 */
final class CarModelNoTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  CarModelNoTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CarModelNoTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCarModelNo((CharSequence) obj);
    }
}
