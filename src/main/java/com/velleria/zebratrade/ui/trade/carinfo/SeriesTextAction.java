package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

/**
 * Forwards text changes to saveCarModelDesc; each item must be a CharSequence, or the cast throws.
 */
final class SeriesTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  SeriesTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new SeriesTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveCarModelDesc((CharSequence) obj);
    }
}
