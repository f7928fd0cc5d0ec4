/*
 * Rx function bound to one holder; it casts each item to a CarModeResult and returns the holder's
 * isSameCar result for it.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import com.velleria.zebratrade.ui.trade.quote.ModifyCarModeActivity;

import rx.functions.Func1;

final class ModeChangeFunc implements Func1 {

    private final InsureCompanyHolder holder;

    private ModeChangeFunc(InsureCompanyHolder holder) {
        this.holder = holder;
    }

    public static Func1 create(InsureCompanyHolder holder) {
        return new ModeChangeFunc(holder);
    }

    @Override
    public Object call(Object o) {
        return holder.isSameCar((ModifyCarModeActivity.CarModeResult) o);
    }
}
