/*
 * Builds, once per process, a province name list and a province-to-city-names map from AreaData's
 * loaded provinces, for the area picker.
 */
package com.velleria.zebratrade.data.region;

import android.content.Context;

import com.velleria.zebratrade.data.area.AreaData;
import com.velleria.zebratrade.data.entities.Province;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Province names and each province's city names for the area picker, from the same table as AreaData.
 */
public class RegionData {

    public static ArrayList<String> provinceNames = new ArrayList<>();

    public static Map<String, ArrayList<String>> citiesByProvince = new HashMap<>();

    public static synchronized void init(Context context) {
        // An empty name list means the data is not built yet. If AreaData yields no provinces the
        // list stays empty, and every call rebuilds.
        if (!provinceNames.isEmpty()) {
            return;
        }
        AreaData.init(context);
        ArrayList<String> names = new ArrayList<>();
        Map<String, ArrayList<String>> cities = new HashMap<>();
        for (Province province : AreaData.provinces) {
            names.add(province.name);
            ArrayList<String> cityNames = new ArrayList<>();
            for (Province.City city : province.cityList) {
                cityNames.add(city.name);
            }
            // A duplicate province name would appear twice in provinceNames, while its map entry
            // keeps only the last city list.
            cities.put(province.name, cityNames);
        }
        // Both fields are replaced only after the new collections are complete.
        provinceNames = names;
        citiesByProvince = cities;
    }
}
