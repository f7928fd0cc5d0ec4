package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

/**
 * Forwards text changes to saveEngNo; each item must be a CharSequence, or the cast throws.
 */
final class EngineTextAction implements Action1 {
    private final CarInfoActivity activity;

    private  EngineTextAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new EngineTextAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveEngNo((CharSequence) obj);
    }
}
