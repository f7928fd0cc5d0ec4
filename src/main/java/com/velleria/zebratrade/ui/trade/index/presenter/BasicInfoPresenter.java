/*
 * Drives the basic trade information form: the owning city, the plate number or new-car flag, the
 * owner name and the ID number. Field values live in CarInfoModel and the city in AreaModel; the
 * setters and getters pass straight through to them, and submitBasicInfo reads them back to build
 * its query. locateGps resolves the current city from the device position and hands it to the
 * event bus, with a fixed fallback city on failure. checkHasTeam decides, from the team status,
 * whether to submit, and a successful query fills gaps from local state, saves the process,
 * updates the car store and shows the result.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.velleria.common.event.EventBus;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.db.InsureProcessManager;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.CarInfoManager;
import com.velleria.zebratrade.data.model.CarInfoModel;
import com.velleria.zebratrade.data.model.LocationModel;
import com.velleria.zebratrade.data.model.TeamModel;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasicInfoPresenter implements BasePresenter {
    /**
     * Holds only the city-list subscription from loadSupportCities; release cancels that one.
     */
    private CompositeSubscription subscriptions;

    private BasicInfoView view;

    private CarInfoModel carInfoModel;
    private AreaModel cityModel;
    private LocationModel locationModel;
    private CarInfoManager carInfoStore;
    private TeamModel teamModel;

    public BasicInfoPresenter(BasicInfoView mBasicInfoView) {
        view = mBasicInfoView;
        cityModel = new AreaModel();
        carInfoModel = new CarInfoModel();
        carInfoStore = new CarInfoManager();
        locationModel = new LocationModel();
        teamModel = new TeamModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * 获取当前地点：然后获取当前城市
     */
    public void locateGps(com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        // bindUntilEvent ends the request at DESTROY_VIEW, and retry(3) resubscribes after each
        // error, so onError is reached only after the fourth failed attempt.
        locationModel.getLocation().compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).retry(3)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs once on the calling thread when the subscription starts, not on each retry,
                // because it sits below retry and subscribeOn in the chain.
                clearView();
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLocating();
                // On location failure the fixed fallback city is looked up with isSaveGps true,
                // unlike the success path below, which passes false.
                fetchCityByName("杭州市",true);
            }

            @Override
            public void onNext(Object o) {
                handleLocation((AMapLocation)o);
            }

            public void handleLocation(AMapLocation aMapLocation) {
                view.hideLocating();
                fetchCityByName(aMapLocation.getCity(),false);
            }
        });
    }

    final void clearView(){
        view.clearInputs();
    }

    final void showInfoLoading(){
        view.showLoading();
    }

    final void hideInfoLoading(){
        view.hideLoading();
    }

    /**
     * No schedulers are applied here, unlike the other requests; the found city is not shown
     * directly but is handed to the event bus with put under a fixed key.
     */
    private void fetchCityByName(String city,boolean isSaveGps) {//获取当前城市
        cityModel.loadCity(city,isSaveGps).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An unsupported-city result code restarts the lookup with the fixed fallback city
                // and isSaveGps true, and other errors go to ErrorHandler. For example, a located
                // city outside the supported list yields CITY_NOT_SUPPORT, and the fallback city
                // is then fetched in its place.
                if(ResultException.class.isInstance(e) && ((ResultException) e).getCode() == ZebraError.CITY_NOT_SUPPORT.code){
                    fetchCityByName("杭州市",true);
                } else {
                    ErrorHandler.handle(view, e, ZebraError.CITY_NOT_SUPPORT);
                }
            }

            @Override
            public void onNext(Object o) {
                handleCity((Province.City)o);
            }

            public void handleCity(Province.City city) {
                EventBus.getInstance().put("BasicInfoBlock_EVENT_TAG_GPS_CITY", city);
            }

        });
    }

    public void checkHasTeam(final boolean isNewCar){
        // Loading is shown when the team request starts and hidden when it ends, whether by
        // completion or by error.
        teamModel.getTeamDetail().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showInfoLoading();
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideInfoLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view,e );
            }

            @Override
            public void onNext(Object o) {
                JSONObject jsonObject = (JSONObject)o;
                handleTeamStatus(jsonObject);
            }

            public void handleTeamStatus(JSONObject jsonObject){
                // Example: hasTeam 1 submits at once, and hasTeam 0 shows the new-car prompt with
                // the same isNewCar flag; any other value does nothing.
                int hasTeam = jsonObject.getInteger("hasTeam");
                if(hasTeam == 1){
                    submitBasicInfo(isNewCar);
                } else if(hasTeam == 0){
                    view.showNewCarPrompt(isNewCar);
                }
            }
        });
    }

    final void showSubmitLoading(){
        Log.d("BasicInfoPresenter","submitBasicInfo show loading");
        view.showLoading();
    }

    final void hideSubmitLoading(){
        Log.d("BasicInfoPresenter","submitBasicInfo hide loading");
        view.hideLoading();
    }

    /**
     * Builds the query from the values the setters stored; for a new car the plate is sent empty,
     * whatever was entered.
     */
    public void submitBasicInfo(final boolean isNewCar) {
        BasicInfo info = new BasicInfo();
        info.cityCode = getSelectedCity().code;
        info.carNo = isNewCar ? "" : getCarNo();
        info.newCarFlag = isNewCarFlag();
        info.ownerName = getOwnerName();
        info.idCardNo = getIdCardNo();

        CarInfo carInfo = new CarInfo();
        carInfo.cityCode = info.cityCode;
        carInfo.carNo = info.carNo;
        carInfo.newCarFlag = info.newCarFlag;
        carInfo.ownerName = info.ownerName;
        carInfo.idCardNo = info.idCardNo;

        // Only a car with a plate is saved to the process store before the query; restoreProcess
        // later looks records up by plate number.
        if(!isNewCar){
            InsureProcessManager.getInstance().saveFromCarInfo(carInfo);
        }

        // The loading calls bracket the query through doOnSubscribe and doOnTerminate, and no
        // scheduler is set here.
        carInfoModel.queryCarInfo(info).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showSubmitLoading();
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                hideSubmitLoading();
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                Log.d("BasicInfoPresenter","submitBasicInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("BasicInfoPresenter","submitBasicInfo onError");
                ErrorHandler.handle(view,e,ZebraError.RESULT_ERROR );
            }

            @Override
            public void onNext(Object o) {
                Log.d("BasicInfoPresenter","submitBasicInfo onNext");
                // The query result is filled in from local state before it is stored and shown.
                CarInfo carInfo = (CarInfo)o;
                // An empty owner name in the result is replaced by the one entered in the form.
                if (TextUtils.isEmpty(carInfo.ownerName)) {
                    carInfo.ownerName = carInfoModel.getCarOwnerName();
                }
                // A code of zero or less counts as missing and takes the code of the selected
                // city.
                if (carInfo.cityCode <= 0) {//为指定默认城市
                    carInfo.cityCode = cityModel.getCurrentCity().code;
                }
                if(StringUtils.isEmpty(carInfo.carNo)){//没有车牌号，则用新车标记
                    // Example: a new car with no plate in the result gets an empty plate and the
                    // new-car flag; otherwise the plate entered in the form is used.
                    if(isNewCar){
                        carInfo.carNo = "";
                        carInfo.newCarFlag = true;
                    } else {
                        carInfo.carNo = carInfoModel.getCarNo();
                    }
                }
                // The result is saved again only when a plate is known, so a new car whose result
                // has no plate is not written to the process store here.
                if(StringUtils.isNotEmpty(carInfo.carNo)){
                    InsureProcessManager.getInstance().saveFromCarInfo(carInfo);
                }
                // The store and the view get the filled-in result, not the object built before the
                // query.
                carInfoStore.updateCarInfo(carInfo);
                view.showCarInfo(carInfo);
            }
        });
    }

    final void showCityLoading(){
        LogUtils.debug("BasicInfoPresenter","getSupportCityList：show loading");
        view.showLoading();
    }

    final void hideCityLoading(){
        LogUtils.debug("BasicInfoPresenter", "getSupportCityList：hide loading");
        view.hideLoading();
    }

    /**
     * 获取有效的城市列表
     */
    public void loadSupportCities() {
        // doAfterTerminate sits below observeOn, so hideCityLoading runs on the main thread after
        // onCompleted or onError has finished.
        Subscription subscription = cityModel.loadCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                   @Override
                   public void call() {
                       showCityLoading();
                   }
               })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideCityLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        Log.i("BasicInfoPresenter", "getSupportCityList onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e,ZebraError.RESULT_ERROR );
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        // The list is copied into an ArrayList because showCityList takes that
                        // type; the unchecked cast relies on the model emitting Province.City
                        // items.
                        ArrayList<Province.City> cityList = new ArrayList<Province.City>((List<Province.City>)o);

                        view.showCityList(cityList);
                        Log.i("BasicInfoPresenter", "onNext");
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 用户选择城市
     *
     * @param city 城市
     */
    public void selectCity(Province.City city) {
        // The choice is kept in AreaModel, where getSelectedCity and submitBasicInfo read it back.
        cityModel.setSelectedCity(city);
        view.showCityName(city.name);
    }

    /**
     * 获取选中的城市
     */
    public Province.City getSelectedCity() {
        return cityModel.getCurrentCity();
    }

    /**
     * 设置车牌号码
     */
    public void setCarNo(String carNo) {
        carInfoModel.setCarNo(carNo);
    }

    /**
     * Fills the owner name and ID from a process saved for this plate; with no saved process the
     * fields are left as they are.
     */
    public void restoreProcess(String carNo){
        InsureProcess process = InsureProcessManager.getInstance().findByCarNo(carNo);
        if(process != null){
            view.showOwnerName(process.getOwnerName());
            view.showIdCardNo(process.getIdCardNo());
        }
    }

    /**
     * 获取车牌号码
     *
     * @return 车牌号码
     */
    public String getCarNo() {
        return carInfoModel.getCarNo();
    }

    /**
     * 设置车牌号是否待定
     */
    public void setNewCarFlag(boolean carIsNewFlag) {
        carInfoModel.setCarIsNew(carIsNewFlag);
    }

    public boolean isNewCarFlag() {
        return carInfoModel.isCarIsNew();
    }

    /**
     * 设置证件号码
     *
     * @param saveCarOwnerID 证件号码
     */
    public void setCarOwnerId(String saveCarOwnerID) {
        carInfoModel.setCarOwnerId(saveCarOwnerID);
    }

    public String getIdCardNo() {
        return carInfoModel.getCarOwnerId();
    }

    /**
     * 设置车主姓名
     *
     * @param carOwnerName 车主姓名
     */
    public void setOwnerName(String carOwnerName) {
        carInfoModel.setCarOwnerName(carOwnerName);
    }

    public String getOwnerName() {
        return carInfoModel.getCarOwnerName();
    }

    /**
     * Cancels only the tracked city-list request and keeps the view and models; a second call
     * finds the collection null and does nothing.
     */
    public void release() {
        if(subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
