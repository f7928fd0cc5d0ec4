/*
 * Starts activities from a given Context, either through the start helpers of target screens or by
 * building plain Intents, and opens the phone dialer.
 */
package com.velleria.zebratrade.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.login.LoginActivity;
import com.velleria.zebratrade.ui.trade.carinfo.CarInfoActivity;
import com.velleria.zebratrade.ui.trade.index.CityListActivity;

import java.util.ArrayList;

/**
 * Intent工具类
 */

public class IntentUtil {

    public static void navToCityList(Context context,ArrayList<Province.City> cityList,String eventTag){
        CityListActivity.start(context, cityList, eventTag);
    }

    /**
     * Builds an explicit Intent with no extras or flags; starting it from a non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK, which this method does not add.
     */
    public static void navTo(Context context,Class<?> act){
        context.startActivity(new Intent(context,act));
    }
    public static void navTo(Context context,Intent intent){
        context.startActivity(intent);
    }

    /**
     * Context must be an Activity or the cast throws; the new screen is started before the current
     * one finishes.
     */
    public static void navToAndFinish(Context context,Class<AppCompatActivity> cls){
        context.startActivity(new Intent(context,cls));
        ((Activity)context).finish();
    }

    public static void finish(Activity activity){

        activity.finish();
    }

    public static void navToCarInfoActivity(Context context, CarInfo carInfo) {
        CarInfoActivity.start(context, carInfo);
    }
    
    public static void navToLogin(Context context) {
        context.startActivity(new Intent(context,LoginActivity.class));
    }

    public static void navToDialUI(Context context,String phoneNum) {
        // ACTION_DIAL only pre-fills the dialer, e.g. phoneNum "123" gives the URI tel:123; the
        // user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }
}
