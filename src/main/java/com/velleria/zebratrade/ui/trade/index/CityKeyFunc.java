/*
 * Shared stateless Rx function that casts each value to Province.City and returns whatever the
 * static BasicInfoBlock.isCityPresent reports for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Func1;

final class CityKeyFunc implements Func1 {
    private static final CityKeyFunc INSTANCE = new CityKeyFunc();

    private CityKeyFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BasicInfoBlock.isCityPresent((Province.City) o);
    }
}
