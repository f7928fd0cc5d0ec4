/*
 * Asks the LocationManager singleton for a location and returns its observable unchanged.
 */
package com.velleria.zebratrade.data.model;

import com.amap.api.location.AMapLocation;
import com.velleria.zebratrade.location.LocationManager;

import rx.Observable;

public class LocationModel {
    public Observable<AMapLocation> getLocation() {
        return LocationManager.getInstance().requestLocation();
    }
}
