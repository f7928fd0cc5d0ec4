/*
 * Builds a flat code-to-name map from the bundled province tree inside a single synchronized init.
 * The public static lists are replaced only after the whole tree is walked, so a failed read
 * leaves the previous values untouched and lets a later call retry.
 */
package com.velleria.zebratrade.data.area;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.data.entities.Province;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province/city/district table from assets/city_car.json, with a code → name lookup (a city as "province city").
 */
public class AreaData {

    private static final String CITY_FILE_NAME = "city_car.json";

    public static List<Province> provinces = new ArrayList<>();

    public static Map<Long, String> areaNames = new HashMap<>();

    /**
     * Loads the table once; later calls keep what is loaded.
     */
    public static synchronized void init(Context context) {
        // A non-empty provinces list marks a finished load. An asset that parses to an empty list
        // leaves provinces empty, so every later call reads and parses the file again.
        if (!provinces.isEmpty()) {
            return;
        }
        try {
            String text = FileUtils.readAssetAsString(context, CITY_FILE_NAME);
            List<Province> list = JSONObject.parseArray(text, Province.class);
            Map<Long, String> names = new HashMap<>();
            for (Province province : list) {
                names.put(province.code, province.name);
                // A null city list is swapped for an empty one so the loop below, and any code
                // iterating provinces afterwards, can skip a null check.
                if (province.cityList == null) {
                    province.cityList = new ArrayList<>();
                }
                for (Province.City city : province.cityList) {
                    names.put(city.code, province.name + " " + city.name); // "province city", as the bank area field reads it
                    if (city.districts != null) {
                        for (Province.District district : city.districts) {
                            // Districts are stored under their bare name. Because each put
                            // overwrites, a code repeated at any level keeps the name stored last.
                            names.put(district.code, district.name);
                        }
                    }
                }
            }
            // Both fields are assigned together only at this point, so an exception thrown while
            // walking the tree leaves the earlier values in place.
            provinces = list;
            areaNames = names;
        } catch (IOException e) {
            // The IOException is only printed. provinces stays as it was, so if it is still empty
            // the next init call tries the asset again.
            e.printStackTrace();
        }
    }
}
