/*
 * A Func1 bound to a repository and a list of city codes that passes the province list from
 * getProvinces to filterSupportCities, so getCitiesByCode emits only matching cities.
 */
package com.velleria.zebratrade.data.repository;

import java.util.List;

import rx.functions.Func1;

final class CityCodeFilter implements Func1 {

    private final InsureRepository repository;

    private final List cityCodes;

    private CityCodeFilter(InsureRepository repository, List cityCodes) {
        this.repository = repository;
        this.cityCodes = cityCodes;
    }

    public static Func1 create(InsureRepository repository, List cityCodes) {
        return new CityCodeFilter(repository, cityCodes);
    }

    @Override
    public Object call(Object o) {
        return repository.filterSupportCities(cityCodes, (List) o);
    }

}
