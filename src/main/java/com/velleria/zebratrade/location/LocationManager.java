/*
 * Fetches one device location through a single AMap client, exposed as an RxJava Observable. On
 * subscribe, StartLocationAction starts the client; the body then drops any earlier listener,
 * installs a new one and restarts the client if needed. The listener emits the fix and completes,
 * or errors with a ResultException; either way StopLocationAction stops the client and drops the
 * listener. Only one listener is held, so a new subscription cuts off a pending one.
 */
package com.velleria.zebratrade.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class LocationManager {

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Listener of the request in progress, or null; shared by every subscription, so at most one
     * is registered at a time.
     */
    private AMapLocationListener locationListener;

    private LocationManager() {

        // Built once with the application context; the option asks for battery-saving mode,
        // addresses, one fix per start, an active Wi-Fi scan and no mock locations.
        locationClient = new AMapLocationClient(InsureApplication.getAppContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000L);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

    }

    private static class InstanceHolder {
        /**
         * The manager and its client are created on the first getInstance call, so the application
         * context must be available by then.
         */
        private static final LocationManager INSTANCE = new LocationManager();
    }

    public static LocationManager getInstance() {
        return LocationManager.InstanceHolder.INSTANCE;
    }

    public Observable<AMapLocation> requestLocation() {

        // Cold: nothing runs until subscribe. doOnTerminate fires on onCompleted or onError only,
        // so unsubscribing before a result leaves the client running and the listener registered.
        Observable<AMapLocation> observable = Observable.create(new Observable.OnSubscribe<AMapLocation>() {

            @Override
            public void call(Subscriber<? super AMapLocation> subscriber) {

                // StartLocationAction has already started the client; if an earlier listener
                // exists, this stops the client again, which is why the start check below is
                // needed.
                removeLocationListener();

                //设置定位监听
                locationListener = new AMapLocationListener() {

                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {

                        // A null location is reported as ZebraError.GPS_ERROR.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {

                                //可在其中解析aMapLocation获取相应内容。
                                aMapLocation.getLocationType();
                                // These reads and the formatted time are discarded; subscribers
                                // get the whole AMapLocation.
                                aMapLocation.getLatitude();
                                aMapLocation.getLongitude();
                                aMapLocation.getAccuracy();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);
                                aMapLocation.getAddress();
                                aMapLocation.getCountry();
                                aMapLocation.getProvince();
                                aMapLocation.getCity();
                                aMapLocation.getDistrict();
                                aMapLocation.getStreet();
                                aMapLocation.getStreetNum();
                                aMapLocation.getCityCode();
                                aMapLocation.getAdCode();
                                aMapLocation.getAoiName();

                                // Completion triggers doOnTerminate, which stops the client and
                                // removes this listener.
                                subscriber.onNext(aMapLocation);
                                subscriber.onCompleted();
                            } else {
                                // The error is emitted before logging; it also triggers
                                // doOnTerminate and stops the client.
                                subscriber.onError(new ResultException(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
                                //定位失败,可在errorCode,errorInfo中找到原因。
                                Log.e("AmapError","location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                        else {
                            subscriber.onError(new ResultException(ZebraError.GPS_ERROR.code, ZebraError.GPS_ERROR.message));
                        }


                    }
                };

                //给定位客户端对象设置定位监听
                locationClient.setLocationListener(locationListener);
                // Restarts the client if clearing an earlier request stopped it.
                if (!locationClient.isStarted()) {
                    locationClient.startLocation();
                }

            }

        }).doOnSubscribe(StartLocationAction.of(this)).doOnTerminate(StopLocationAction.of(this));

        return observable;

    }

    final void resume() {
        startLocation();
    }

    final void pause() {
        stopLocation();
    }

    /**
     * With no listener held this does nothing, not even stop the client; otherwise it stops a
     * running client, unregisters the listener and clears the field.
     */
    private void removeLocationListener() {
        if (locationListener != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.unRegisterLocationListener(locationListener);
            locationListener = null;
        }
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    /**
     * Always stops the client, then removes the current listener if there is one.
     */
    public void stopLocation() {
        //停止定位
        locationClient.stopLocation();
        //移除定位监听
        removeLocationListener();
    }

}
