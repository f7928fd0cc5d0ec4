/*
 * A shared, stateless Func1 used in getCityByName's first flatMap that turns the emitted province
 * list into one emission per Province through fromProvinces.
 */
package com.velleria.zebratrade.data.repository;

import java.util.List;

import rx.functions.Func1;

final class ProvinceFlattener implements Func1 {

    private static final ProvinceFlattener INSTANCE = new ProvinceFlattener();

    private ProvinceFlattener() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return InsureRepository.fromProvinces((List) o);
    }

}
