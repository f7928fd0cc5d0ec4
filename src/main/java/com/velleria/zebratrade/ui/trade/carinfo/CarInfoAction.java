/*
 * Adapts CarInfoActivity.onCarInfoLoaded to an untyped RxJava Action1, so a stream of CarInfo
 * items can deliver each one to the activity.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import com.velleria.zebratrade.data.entities.CarInfo;

import rx.functions.Action1;

final class CarInfoAction implements Action1 {
    private final CarInfoActivity activity;

    private  CarInfoAction(CarInfoActivity carInfoActivity) {
        this.activity = carInfoActivity;
    }

    public static Action1 create(CarInfoActivity activity) {
        return new CarInfoAction(activity);
    }

    @Override
    public void call(Object obj) {
        // An item of any other type throws ClassCastException here, before the activity is
        // reached.
        this.activity.onCarInfoLoaded((CarInfo) obj);
    }
}
