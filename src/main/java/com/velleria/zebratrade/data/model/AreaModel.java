/*
 * Wraps InsureRepository for picking cities and provinces. Queries are returned as observables,
 * and the selected city is written through to the repository. getAreaName is a pure static helper
 * that turns a district code into a display name from a province tree the caller has already
 * loaded. Only loadCity and loadCities set threading here; every other observable comes back with
 * whatever schedulers the repository gives it.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model for city selection.
 */
public class AreaModel {
    private InsureRepository repository;
    private Province.City selectedCity;

    public AreaModel(){
        this.repository = InsureRepository.getInstance();
    }

    /**
     * 查询城市
     * @param name 查询值
     * @param isDefault 是否默认
     */
    public Observable<Province.City> loadCity(String name, boolean isDefault) {
        // The lookup runs on a fresh thread, and results are delivered on the Android main thread,
        // so subscribers can touch views directly.
        return repository.getCityChecked(name, isDefault).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setSelectedCity(Province.City city) {
        // The field and the repository are both updated, so later calls to getCurrentCity read the
        // persisted value rather than this field.
        selectedCity = city;
        repository.saveInsureCity(city);
    }

    public void saveCity(String tag, Province.City city) {
        repository.saveCity(tag, city);
    }

    public Province.City getCurrentCity() {
        return repository.getInsureCity();
    }


    public Province.City getCityByKey(String key) {
        return repository.getCity(key);
    }

    public Observable<List<Province>> loadProvinces() {
        return repository.getProvinces();
    }

    public List<Province> getProvinces() {
        return repository.loadProvinces();
    }

    public Observable<List<Province.City>> loadCities() {
        // Two steps: the supported city codes are read with isFromCache set to true, then that
        // code list is turned into City objects by loadCitiesByCodes. The explicit type witness is
        // needed because loadCitiesByCodes returns a raw Observable.
        return  loadCityNames(true).<List<Province.City>>flatMap(this::loadCitiesByCodes).subscribeOn(Schedulers.io());
    }

    private Observable loadCitiesByCodes(List<String> codeList) {
        return repository.getCitiesByCode(codeList);
    }

    public Observable<List<Province.City>> loadAllCities() {
        return repository.getAllCities();
    }

    public Observable<List<String>> loadCityNames(boolean isFromCache) {
        return repository.getSupportCodes(isFromCache);
    }

    /**
     * 根据区域码查询区域名（省+市+区）
     * @param areaCode 区域码
     * @param provinceList 省市区信息
     */
    public static String getAreaName(long areaCode, List<Province> provinceList) {
        String cityName = "", provinceName = "", districtName = "";

        // The labelled break leaves all three loops at the first district whose code matches, so
        // the province and city names kept are the ones that contain it.
        search:
        for (Province province : provinceList) {
            provinceName = province.name;
            for (Province.City city : province.cityList) {
                cityName = city.name;
                for (Province.District district : city.districts) {
                    if (district.code == areaCode) {
                        districtName = district.name;
                        break search;
                    }
                }
            }
        }

        // The parts are joined with no separator. For example, province "A", city "B" and district
        // "C" give "ABC". An empty province list gives "".
        return provinceName + cityName + districtName;
    }
}
