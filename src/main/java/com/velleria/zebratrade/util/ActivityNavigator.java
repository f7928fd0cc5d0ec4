/*
 * Gives several alias names for page navigation. Each is a static method that passes its arguments
 * unchanged to one inherited IntentUtil helper: navTo for a class or an intent, navToLogin,
 * navToDialUI for a phone number, navToCarInfoActivity or navToCityList. The class keeps no state,
 * so aliases that share a helper behave the same, as start and navigate do.
 */
package com.velleria.zebratrade.util;

import android.content.Context;
import android.content.Intent;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.utils.IntentUtil;

import java.util.ArrayList;

/**
 * 页面跳转：与 IntentUtil 相同，各个调用名交给 IntentUtil
 */
public class ActivityNavigator extends IntentUtil {

    public static void navigate(Context context, Class<?> cls) {
        navTo(context, cls);
    }

    public static void navigate(Context context, Intent intent) {
        navTo(context, intent);
    }

    public static void start(Context context, Class<?> cls) {
        navTo(context, cls);
    }

    public static void start(Context context, Intent intent) {
        navTo(context, intent);
    }

    public static void navigateToLogin(Context context) {
        navToLogin(context);
    }

    public static void startLogin(Context context) {
        navToLogin(context);
    }

    public static void toLogin(Context context) {
        navToLogin(context);
    }

    public static void callPhone(Context context, String phoneNum) {
        navToDialUI(context, phoneNum);
    }

    public static void dial(Context context, String phoneNum) {
        navToDialUI(context, phoneNum);
    }

    public static void startCarInfo(Context context, CarInfo carInfo) {
        navToCarInfoActivity(context, carInfo);
    }

    /**
     * The city list and event tag go to navToCityList as given; what the tag is used for is
     * decided there.
     */
    public static void startCityPicker(Context context, ArrayList<Province.City> cities, String eventTag) {
        navToCityList(context, cities, eventTag);
    }
}
