/*
 * Adapts InsureRepository.justCarInfo into one shared, stateless Func1, so submitBasicInfo can
 * flatMap an unwrapped CarInfo into a single-item Observable.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.entities.CarInfo;

import rx.functions.Func1;

final class CarInfoMapper implements Func1 {

    private static final CarInfoMapper INSTANCE = new CarInfoMapper();

    private CarInfoMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return InsureRepository.justCarInfo((CarInfo) o);
    }

}
