/*
 * Passes each emitted CarInfo to CarInfoActivity.applyCarModelSearchResult after casting the
 * untyped item; an item of another type throws ClassCastException before the activity is reached.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import com.velleria.zebratrade.data.entities.CarInfo;

import rx.functions.Action1;

final class CarSelectAction implements Action1 {
    private final CarInfoActivity activity;

    private  CarSelectAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CarSelectAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.applyCarModelSearchResult((CarInfo) obj);
    }
}
