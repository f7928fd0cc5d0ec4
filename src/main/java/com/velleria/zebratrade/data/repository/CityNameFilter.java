/*
 * A predicate that holds a target name and, for each city emitted in getCityByName, returns
 * matchCityName's exact comparison of that city's name with the target.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Func1;

final class CityNameFilter implements Func1 {

    private final String cityName;

    private CityNameFilter(String cityName) {
        this.cityName = cityName;
    }

    public static Func1 create(String cityName) {
        return new CityNameFilter(cityName);
    }

    @Override
    public Object call(Object city) {
        return InsureRepository.matchCityName(cityName, (Province.City) city);
    }

}
