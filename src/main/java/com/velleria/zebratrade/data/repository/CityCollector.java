/*
 * A Func1 bound to a repository that passes the province list from getProvinces to collectCities,
 * so getAllCities can flatMap provinces into one list of cities.
 */
package com.velleria.zebratrade.data.repository;

import java.util.List;

import rx.functions.Func1;

final class CityCollector implements Func1 {

    private final InsureRepository repository;

    private CityCollector(InsureRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(InsureRepository repository) {
        return new CityCollector(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.collectCities((List) o);
    }

}
