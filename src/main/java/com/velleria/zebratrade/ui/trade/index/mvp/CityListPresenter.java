/*
 * Presenter for a city picker that finds the device's city by GPS, resolves it to a supported
 * City, caches it under KEY_GPS_CITY and shows it. Location runs on a new thread bound to the
 * activity lifecycle, and each fix triggers a lookup from onNext. Both subscriptions go into a
 * CompositeSubscription, and onDestroy releases it along with the view reference. Loading is shown
 * before locating and hidden when location completes or fails, or when the lookup completes.
 */
package com.velleria.zebratrade.ui.trade.index.mvp;

import com.amap.api.location.AMapLocation;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.Province.City;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CityModel;
import com.velleria.zebratrade.data.model.GPSModel;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CityListPresenter implements IPresenter {
    /**
     * Key under which the GPS-resolved city is cached in CityModel and read back by getGPSCity.
     */
    public static final String KEY_GPS_CITY = "KEY_GPS_CITY";
    ICityListView mICityListView;
    CityModel mCityModel;
    GPSModel mGPGpsModel;
    CompositeSubscription subscriptions;

    public CityListPresenter(ICityListView cityListView){
        this.mICityListView = cityListView;
        mCityModel = new CityModel();
        mGPGpsModel = new GPSModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * There is no retry and no default city here: a location failure hides loading and goes to
     * ErrorHandler as GPS_ERROR.
     */
    public void requireGPSLocation(ActivityLifecycleProvider provider){
        mICityListView.showLoading();
        Subscription subscription = mGPGpsModel.locate().compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AMapLocation>() {
                    @Override
                    public void onCompleted() {
                        mICityListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mICityListView.hideLoading();
                        ErrorHandler.handleError(mICityListView,e, ZebraError.GPS_ERROR);
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        retrive(aMapLocation.getCity());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Resolves with isDefault false and caches the result under KEY_GPS_CITY before showing it, so
     * getGPSCity returns it afterwards.
     */
    private void retrive(String cityName) {
        Subscription subscription = mCityModel.retriveCity(cityName,false).subscribe(new Subscriber<City>() {
            @Override
            public void onCompleted() {
                mICityListView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mICityListView,e,ZebraError.CITY_NOT_SUPPORT);
            }

            @Override
            public void onNext(City citie) {
                mCityModel.cacheCity(KEY_GPS_CITY,citie);
                mICityListView.showGPSCity(citie);
            }
        });
        subscriptions.add(subscription);
    }

    public City getGPSCity(){
        return mCityModel.getCity(KEY_GPS_CITY);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Releases both tracked subscriptions and drops the view reference; the guard makes a repeat
     * call do nothing.
     */
    @Override
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            mICityListView = null;
        }
    }

}
