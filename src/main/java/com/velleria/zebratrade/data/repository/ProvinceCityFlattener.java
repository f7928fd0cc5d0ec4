/*
 * A shared, stateless Func1 used in getCityByName's second flatMap that turns each emitted
 * Province into an Observable over its cityList through citiesOf.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Func1;

final class ProvinceCityFlattener implements Func1 {

    private static final ProvinceCityFlattener INSTANCE = new ProvinceCityFlattener();

    private ProvinceCityFlattener() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return InsureRepository.citiesOf((Province) o);
    }

}
