/*
 * Presenter for the basic-info step of a trade form. It locates the user's city by GPS, resolves
 * it to a supported City and broadcasts it on RxBus, and loads the city list for the view. Its
 * setters cache the plate number, owner name, ID number and new-car flag in BasicInfoModel.
 * submitBasicInfo reads those cached values back, writes used-car details through
 * InsureProcessDAOHelper, sends the request, fills any blank fields in the reply from the cache
 * and hands the result to the view. The city-list subscription is tracked in a
 * CompositeSubscription that onDestroy releases.
 */
package com.velleria.zebratrade.ui.trade.index.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.velleria.common.rxbus.RxBus;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.db.InsureProcessDAOHelper;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province.City;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.BasicInfoModel;
import com.velleria.zebratrade.data.model.CarInfoModel;
import com.velleria.zebratrade.data.model.CityModel;
import com.velleria.zebratrade.data.model.GPSModel;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasicInfoPresenter implements IPresenter {

    private static final String TAG = "BasicInfoPresenter";

    private IBasicInfoView mBasicInfoView;
    private CityModel mCityModel;
    private BasicInfoModel mBasicInfoModel;
    private CarInfoModel mCarInfoModel;
    private GPSModel mGPGpsModel;
    /**
     * getCityList adds its subscription here so onDestroy can cancel it; onDestroy sets this field
     * to null after releasing it.
     */
    private CompositeSubscription subscriptions;

    public BasicInfoPresenter(IBasicInfoView basicInfoView) {
        this.mBasicInfoView = basicInfoView;
        this.mCityModel = new CityModel();
        this.mBasicInfoModel = new BasicInfoModel();
        this.mCarInfoModel = new CarInfoModel();
        this.mGPGpsModel = new GPSModel();
        this.subscriptions = new CompositeSubscription();
    }


    /**
     * Location runs on a new thread and results arrive on the main thread, and the stream stops
     * when the fragment's view is destroyed. A failed location is retried up to three more times,
     * so there are at most four attempts in all. The locating indicator is shown once, when
     * subscribed, because doOnSubscribe sits after retry. A fix resolves the reported city name
     * with isDefault false.
     */
    public void requireGPSLocation(FragmentLifecycleProvider fragmentLifecycleProvider) {
        mGPGpsModel.locate()
                .compose(fragmentLifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .retry(3)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mBasicInfoView.showCityGPSLocating();
                })
                .subscribe(new Subscriber<AMapLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BasicInfoPresenter.this.mBasicInfoView.hideCityGPSLocating();
                        // All location attempts failed, so fall back to the fixed default city
                        // name, marked with isDefault true.
                        retriveCity("杭州市",true);
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        BasicInfoPresenter.this.mBasicInfoView.hideCityGPSLocating();
                        retriveCity(aMapLocation.getCity(),false);
                    }
                });
    }

    /**
     * Resolves a city name to a supported City through CityModel and posts it on RxBus under the
     * key "Province.City" rather than returning it. No schedulers are set here, so it runs on
     * whatever thread CityModel's observable uses.
     */
    private void retriveCity(String city,boolean isDefault) {
        mCityModel.retriveCity(city,isDefault).subscribe(new Subscriber<City>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An unsupported city is not shown to the user; the lookup is repeated with the
                // fixed default city instead. Any other failure goes to ErrorHandler.
                if(ResultException.class.isInstance(e) && ((ResultException) e).getCode() == ZebraError.CITY_NOT_SUPPORT.code){
                    retriveCity("杭州市",true);
                }else {
                    ErrorHandler.handleError(mBasicInfoView, e, ZebraError.CITY_NOT_SUPPORT);
                }

            }

            @Override
            public void onNext(City city) {
                RxBus.getDefault().postEvent("Province.City", city);
            }
        });
    }

    /**
     * Builds the request from values already cached in the models, so the setters must be called
     * first, and getCity() must return a city or reading its code fails. For a new car the plate
     * number is sent as an empty string. The same values are copied into a CarInfo, and only for a
     * used car is that CarInfo written before the request is sent.
     */
    public void submitBasicInfo(boolean isNewCar) {
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.cityCode = getCity().code;
        basicInfo.carNo = isNewCar?"":getCarNo();
        basicInfo.newCarFlag = getCarIsNewFlag();
        basicInfo.ownerName = getCarOwnerName();
        basicInfo.idCardNo = getCarOwnerID();


        CarInfo carInfo = new CarInfo();
        carInfo.cityCode = basicInfo.cityCode;
        carInfo.carNo = basicInfo.carNo;
        carInfo.newCarFlag = basicInfo.newCarFlag;
        carInfo.ownerName = basicInfo.ownerName;
        carInfo.idCardNo = basicInfo.idCardNo;
        if(!isNewCar){
            InsureProcessDAOHelper.getInstance().updateCarInfo(carInfo);
        }

        // Loading is shown on subscribe and hidden on both completion and error through
        // doOnTerminate. No schedulers are set here, so threading depends on what BasicInfoModel
        // returns.
        mBasicInfoModel.submitBasicInfo(basicInfo)
                .doOnSubscribe(() -> {
                    Log.d(TAG, "submitBasicInfo show loading");
                    mBasicInfoView.showLoading();
                })
                .doOnTerminate(() -> {
                    Log.d(TAG, "submitBasicInfo hide loading");
                    mBasicInfoView.hideLoading();
                })
                .subscribe(new Subscriber<CarInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "submitBasicInfo onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "submitBasicInfo onError");
                        ErrorHandler.handleError(mBasicInfoView, e, ZebraError.RESULT_ERROR);
                    }

                    @Override
                    public void onNext(CarInfo result) {
                        Log.d(TAG, "submitBasicInfo onNext");
                        // The reply may leave fields blank; each one is filled from local state.
                        // The owner name comes from the cached value, and a city code of zero or
                        // less is replaced by the cached city's code.
                        if(TextUtils.isEmpty(result.ownerName)){
                            result.ownerName = mBasicInfoModel.getCarOwnerName();
                        }
                        if(result.cityCode<=0){
                            result.cityCode = mCityModel.getCity().code;
                        }

                        // When the reply has no plate number, a new car gets an empty plate and
                        // the new-car flag, and a used car gets the cached plate. For example, a
                        // new-car reply with carNo null ends with carNo "" and newCarFlag true.
                        if(StringUtils.isEmpty(result.carNo)){
                            if(isNewCar){
                                result.carNo = "";
                                result.newCarFlag = true;
                            }else{
                                result.carNo = mBasicInfoModel.getCarNo();
                            }
                        }
                        // Only a result with a plate number is written, so new cars are not stored
                        // here. Every result is still cached in CarInfoModel and passed to
                        // showCarActivity.
                        if(StringUtils.isNotEmpty(result.carNo)){
                            InsureProcessDAOHelper.getInstance().updateCarInfo(result);
                        }


                        mCarInfoModel.updateCarInfo(result);
                        mBasicInfoView.showCarActivity(result);
                    }
                });
    }



    /**
     * Loads the supported cities on an IO thread and delivers them on the main thread. Loading is
     * shown on subscribe and hidden after termination. The list is copied into an ArrayList
     * because showCityList takes that type.
     */
    public void getCityList(){

        Subscription subscription = mCityModel.getCityList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    LogUtils.debug(TAG, "getSupportCityList：show loading");
                    mBasicInfoView.showLoading();
                })
                .doAfterTerminate(() -> {
                    LogUtils.debug(TAG, "getSupportCityList：hide loading");
                    mBasicInfoView.hideLoading();
                })
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG,"getSupportCityList onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mBasicInfoView,e,ZebraError.RESULT_ERROR);
                    }

                    @Override
                    public void onNext(List<City> cities) {
                        ArrayList<City> list = new ArrayList<City>(cities);
                        mBasicInfoView.showCityList(list);
                        Log.i(TAG,"onNext");
                    }
                });
        // Must not be called after onDestroy, because onDestroy sets this composite to null.
        subscriptions.add(subscription);
    }
    /**
     * Caches the city in CityModel, where getCity and submitBasicInfo read it back, then shows its
     * name; city must not be null.
     */
    public void setCity(City city){
        mCityModel.cacheCity(city);
        mBasicInfoView.setCity(city.name);
    }

    public City getCity(){
        return mCityModel.getCity();
    }

    public void setCarNo(String newCarNo) {
        mBasicInfoModel.saveCarNo(newCarNo);
    }

    /**
     * Fills the owner name and ID in the view from a stored record for this plate. The view is
     * left unchanged when no record is found.
     */
    public void queryProcess(String carNo){
        InsureProcess process = InsureProcessDAOHelper.getInstance().queryProcess(carNo);
        if(process!=null){
            mBasicInfoView.setCarOwnerName(process.getOwnerName());
            mBasicInfoView.setCarOwnerID(process.getIdCardNo());
        }
    }
    public String getCarNo(){
        return mBasicInfoModel.getCarNo();
    }

    public void setNewCarFlag(boolean newCarFlag) {
        mBasicInfoModel.cacheCarIsNewFlag(newCarFlag);
    }

    public boolean  getCarIsNewFlag(){
        return mBasicInfoModel.getCarIsNewFlag();
    }

    public void setCarOwnerID(String saveCarOwnerID){
        mBasicInfoModel.saveCarOwnerID(saveCarOwnerID);
    }

    public String getCarOwnerID(){
        return mBasicInfoModel.getCarOwnerID();
    }

    public void setCarOwnerName(String carOwnerName){
        mBasicInfoModel.saveCarOwnerName(carOwnerName);
    }

    public String getCarOwnerName(){
        return mBasicInfoModel.getCarOwnerName();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The guard makes a repeat call do nothing once the composite has been released and set to
        // null.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }



    /**
     * Fetches the city list on an IO thread and sorts the emitted list in place by carNoPrefix
     * using String.compareTo, so prefixes are ordered by character code, for example "A" before
     * "B". No loading indicator is shown for this request.
     */
    public void getCityCarNoPrefixList() {
        mCityModel.getCityList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    LogUtils.debug(TAG, "getSupportCityList：show loading");
                })
                .doAfterTerminate(() -> {
                    LogUtils.debug(TAG, "getSupportCityList：hide loading");
                })
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "submitBasicInfo onError");
                        ErrorHandler.handleError(mBasicInfoView, e, ZebraError.RESULT_ERROR);
                    }

                    @Override
                    public void onNext(List<City> cities) {
                        Collections.sort(cities, new Comparator<City>() {
                            @Override
                            public int compare(City lhs, City rhs) {
                                return lhs.carNoPrefix.compareTo(rhs.carNoPrefix);
                            }
                        });

                    }
                });
    }
}
