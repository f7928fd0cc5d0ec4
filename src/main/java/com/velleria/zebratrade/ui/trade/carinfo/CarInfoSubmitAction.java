/*
 * Forwards each click event, which carries Void, to CarInfoActivity.onNextClick, so a click stream
 * can subscribe with a plain Action1.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class CarInfoSubmitAction implements Action1 {
    private final CarInfoActivity activity;

    private  CarInfoSubmitAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CarInfoSubmitAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onNextClick((Void) obj);
    }
}
