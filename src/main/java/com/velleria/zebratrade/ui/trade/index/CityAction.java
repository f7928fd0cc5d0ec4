/*
 * Rx action bound to one BasicInfoBlock; each emitted value is cast to Province.City and handed to
 * block.onCityChanged, so a non-City value fails with ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Action1;

final class CityAction implements Action1 {
    private final BasicInfoBlock block;

    private CityAction(BasicInfoBlock block) {
        this.block = block;
    }

    public static Action1 create(BasicInfoBlock block) {
        return new CityAction(block);
    }

    @Override
    public void call(Object o) {
        block.onCityChanged((Province.City) o);
    }
}
