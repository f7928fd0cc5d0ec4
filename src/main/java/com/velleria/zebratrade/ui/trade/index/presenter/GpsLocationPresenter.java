/*
 * Finds the city for the device's current position and reports it to a GpsView. locate shows
 * loading, gets a location bound to the activity lifecycle, then looks the city name up in
 * AreaModel. The city found is saved under a fixed key, which getGpsCity reads back, and is then
 * shown. Both subscriptions go into one CompositeSubscription that release cancels before dropping
 * the view.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import com.amap.api.location.AMapLocation;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.LocationModel;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GpsLocationPresenter implements BasePresenter {
    GpsView view;
    AreaModel cityModel;
    LocationModel locationModel;
    CompositeSubscription subscriptions;

    public GpsLocationPresenter(GpsView view) {
        this.view = view;
        cityModel = new AreaModel();
        locationModel = new LocationModel();
        subscriptions = new CompositeSubscription();
    }

    public void locate(ActivityLifecycleProvider lifecycleProvider) {
        view.showLoading();
        // bindToLifecycle ends the location stream at the activity event that matches the one it
        // was subscribed in; the request runs on a new thread and reports on the main thread.
        Subscription subscription = locationModel.getLocation().compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The view's hideLoading is called here and again when the city lookup
                        // completes, so one locate can hide loading more than once.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handle(view,e,ZebraError.GPS_ERROR);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLocation((AMapLocation)o);
                    }

                    public void handleLocation(AMapLocation aMapLocation) {
                        loadCityByName(aMapLocation.getCity());
                    }
                });
        subscriptions.add(subscription);
    }

    private void loadCityByName(String city) {//获取当前城市
        // No schedulers are applied, so the lookup reports on whatever thread loadCity uses.
        Subscription subscription = cityModel.loadCity(city,false).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e, ZebraError.CITY_NOT_SUPPORT);
            }

            @Override
            public void onNext(Object o) {
                handleCity((Province.City)o);
            }

            public void handleCity(Province.City city) {
                // Saving under KEY_GPS_CITY is what lets getGpsCity, and with it the holder's
                // click, return this city later.
                cityModel.saveCity("KEY_GPS_CITY", city);
                view.showGpsCity(city);
            }
        });

        subscriptions.add(subscription);
    }

    public Province.City getGpsCity(){
        return cityModel.getCityByKey("KEY_GPS_CITY");
    }

    /**
     * 释放当前资源
     */
    public void release() {
        // A second call finds subscriptions null and does nothing; the view is cleared only
        // together with the cancel.
        if(subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }
}
