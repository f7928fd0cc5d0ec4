// Stand-in for the AMap location SDK's AMapLocationClient, acting as the device's locator: after
// startLocation() it answers, on the main thread, the location set by system properties
// (default Hangzhou): zebra.location.lat / .lon / .province / .city / .district / .citycode / .adcode
// / .address; when zebra.location.error is set to a non-zero AMap error code (e.g. 12: no location
// permission, 4: network) it answers that error instead, with zebra.location.errorInfo as its text.
// In once mode it answers one fix and stops; otherwise one every interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private int generation;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public synchronized void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startLocation() {
        if (started) {
            return;
        }
        started = true;
        final int gen = ++generation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                locate(gen, this);
            }
        });
    }

    public synchronized void stopLocation() {
        started = false;
        generation++;
    }

    public boolean isStarted() {
        return started;
    }

    private void locate(int gen, Runnable again) {
        List<AMapLocationListener> targets;
        synchronized (this) {
            if (!started || gen != generation) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            }
            targets = new ArrayList<AMapLocationListener>(listeners);
        }
        // The location mode is never read: every fix here is a Wi-Fi one (type 5), while in
        // Device_Sensors mode the SDK answers GPS fixes only.
        AMapLocation location = currentLocation(option.isNeedAddress());
        for (AMapLocationListener l : targets) {
            l.onLocationChanged(location);
        }
        synchronized (this) {
            if (started && gen == generation) {
                new Handler(Looper.getMainLooper()).postDelayed(again, Math.max(1000L, option.getInterval()));
            }
        }
    }

    static AMapLocation currentLocation(boolean withAddress) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        int error = Integer.parseInt(System.getProperty("zebra.location.error", "0").trim());
        if (error != 0) {
            loc.errorCode = error;
            loc.errorInfo = System.getProperty("zebra.location.errorInfo", "定位失败");
            return loc;
        }
        loc.locationType = AMapLocation.LOCATION_TYPE_WIFI;
        loc.setLatitude(Double.parseDouble(System.getProperty("zebra.location.lat", "30.274085")));
        loc.setLongitude(Double.parseDouble(System.getProperty("zebra.location.lon", "120.155070")));
        loc.setAccuracy(30f);
        if (withAddress) {
            loc.country = "中国";
            loc.province = System.getProperty("zebra.location.province", "浙江省");
            loc.city = System.getProperty("zebra.location.city", "杭州市");
            loc.district = System.getProperty("zebra.location.district", "西湖区");
            loc.cityCode = System.getProperty("zebra.location.citycode", "0571");
            loc.adCode = System.getProperty("zebra.location.adcode", "330106");
            loc.address = System.getProperty("zebra.location.address", loc.province + loc.city + loc.district);
        }
        return loc;
    }
}
