/*
 * Gives the app one access point for insurance-trade data. Each remote call goes to TradeApi or
 * PayApi, is passed through HttpBaseAction to become an Observable of its payload type, and is
 * subscribed on the io scheduler. Some calls also deliver on the Android main thread. A shared
 * ACache keeps the chosen city, car info, supported city codes, supported cities and per-status
 * order lists. Province and city data come from a bundled JSON asset that is parsed once into a
 * static list, and city lookups check that list against the supported codes fetched from the
 * server.
 */
package com.velleria.zebratrade.data.repositry;

import com.alibaba.fastjson.JSONObject;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.PayApi;
import com.velleria.zebratrade.data.api.TradeApi;
import com.velleria.zebratrade.data.cache.ACache;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.InsureCompanys;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.entities.OfferRate;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.Province.City;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.http.HttpEngine;
import com.velleria.zebratrade.data.http.HttpEngineNoRetry;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.http.rxhttp.HttpBaseAction;
import com.velleria.zebratrade.data.model.UploadPhotoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TradeDataSource implements DataSource {

    /**
     * Each lifetime is 24 * 3600 = 86400, which is one day if read as seconds; each is passed as
     * the expiry argument to cache.put.
     */
    private static final int EXPIRED_TIME_CAR_INFO = 24 * 3600;
    private static final int EXPIRED_TIME_CITY = 24 * 3600;
    private static final int EXPIRED_TIME_SUPPORT_CITY_LIST = 24 * 3600;
    private static final int EXPIRED_TIME_SUPPORT_CODE_LIST = 24 * 3600;
    private static final int EXPIRED_TIME_INSURE_ORDER_LIST = 24 * 3600;

    /**
     * Cache keys: the order-list key is a prefix that gets the status appended, and the city key
     * is the default used by the one-argument cacheCity and getCity.
     */
    private static final String KEY_INSURE_CITY = "KEY_INSURE_CITY";
    private static final String KEY_SUPPORT_CITY_LSIT = "KEY_SUPPORT_CITY_LSIT";
    private static final String KEY_SUPPORT_CODE_LSIT = "KEY_SUPPORT_CODE_LSIT";
    private static final String KEY_CAR_INFO = "KEY_CAR_INFO";
    private static final String KEY_INSURE_ORDER_LIST = "KEY_INSURE_ORDER_LIST";

    /**
     * Held statically, so every caller shares these API instances; payment calls use an instance
     * from HttpEngineNoRetry rather than HttpEngine.
     */
    private static TradeApi mTradeApi = HttpEngine.getInstance().create(TradeApi.class);
    private static PayApi mPayApi = HttpEngineNoRetry.getInstance().create(PayApi.class);
    private final ACache cache;
    private Object insureDate;
    //车险城市-省-市
    private static List<Province> cachedRet;
    /**
     * Asset that getProvinceList parses into cachedRet the first time it finds that list empty.
     */
    private static String cityFileName = "city_car.json";

    /**
     * The holder class loads, and INSTANCE is built, only on the first getInstance call; the JVM's
     * class initialisation makes this creation happen once.
     */
    private static class SingletonHolder {
        private static final TradeDataSource INSTANCE = new TradeDataSource();
    }

    public static TradeDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Needs InsureApplication's context to exist before the first getInstance call, because the
     * cache is opened here.
     */
    private TradeDataSource() {
        cache = ACache.get(InsureApplication.getAppContext());
    }


    public void cacheCity(City city) {
        this.cache.put(KEY_INSURE_CITY, city, EXPIRED_TIME_CITY);
    }

    /**
     * Keyed variant, so several cities can be stored side by side; read them back with
     * getCity(key) using the same key.
     */
    public void cacheCity(String key, City city) {
        this.cache.put(key, city, EXPIRED_TIME_CITY);
    }

    public City getCity() {
        return (City) this.cache.getAsObject(KEY_INSURE_CITY);
    }

    public City getCity(String key) {
        return (City) this.cache.getAsObject(key);
    }

    /**
     * No observeOn here, so results arrive on an io thread and callers must switch threads
     * themselves before touching views.
     */
    public Observable<Object> submitCarInfo(CarInfo carInfo) {
        Map<String, Object> carInfoMap = carInfo.toMap();
        return mTradeApi.submitCarInfo(carInfoMap)
                .flatMap(new HttpBaseAction<Object>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<OrderId> submitExtInfo(ExtInfo extInfo) {
        Map<String, Object> orderMap = extInfo.toMap();
        return mTradeApi.submitExtInfo(orderMap)
                .flatMap(new HttpBaseAction<OrderId>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other calls, this returns the raw Result with no HttpBaseAction step and no
     * scheduler, so the caller unwraps it and picks the threads.
     */
    public Observable<Result<InsureDate>> getInsureDate(Map<String, Object> carInfoMap) {
        return mTradeApi.insureDate(carInfoMap);
    }

    public Observable<ExtInfo> getExtInfo(Long procId) {
        return mTradeApi.getExtInfo(procId)
                .flatMap(new HttpBaseAction<ExtInfo>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * cancelOrder delivers on the main thread, while closeOrder below does not.
     */
    public Observable<String> cancelOrder(Long orderId) {
        return mTradeApi.cancelOrder(orderId)
                .flatMap(new HttpBaseAction<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> closeOrder(Long orderId) {
        return mTradeApi.closeOrder(orderId)
                .flatMap(new HttpBaseAction<String>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<OfferRate>> asycOfferRate() {
        return mTradeApi.asycOfferRate()
                .flatMap(new HttpBaseAction<List<OfferRate>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * fastjson serialises the list into one JSON string, and that string is sent as the photo
     * data.
     */
    public Observable<Void> savePhotoInfo(long orderId, ArrayList<UploadPhotoModel.SavePhotoInfoDO> saveList) {
        return mTradeApi.savePhotoInfo(orderId, JSONObject.toJSONString(saveList))
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> toFormalOrder(long procId) {
        return mTradeApi.toFormalOrder(procId)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> issueOrderFail(long procId) {
        return mTradeApi.issueOrderFail(procId)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * When isFromCache is false, the cache is skipped and a fresh list is always fetched.
     * synchronized only covers reading the cache and building the chain, not the network request
     * that runs later on subscription.
     */
    public synchronized Observable<List<String>> getSupportCityCodeList(boolean isFromCache) {
        if (isFromCache) {
            List<String> supportCodeList = (List<String>) this.cache.getAsObject(KEY_SUPPORT_CODE_LSIT);
            // A missing or empty cached list falls through to the network request, so an empty
            // list is never served from the cache.
            if (!CollectionUtils.isEmpty(supportCodeList)) {
                return Observable.just(supportCodeList);
            }
        }

        return mTradeApi.getAreas().flatMap(new HttpBaseAction<List<String>>())
                .flatMap(codeList -> {
                    // An empty server list becomes a RESULT_ERROR failure and is not cached, so
                    // the next call asks the server again.
                    if (CollectionUtils.isEmpty(codeList)) {
                        return Observable.error(new ResultException(ZebraError.RESULT_ERROR.code, ZebraError.RESULT_ERROR.msg));
                    } else {
                        // Caching happens inside the chain on the io thread, before the
                        // main-thread hop.
                        cacheSupportCityCodeList(codeList);
                        return Observable.just(codeList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void cacheSupportCityCodeList(final List<String> supportCodeList) {
        // The cache is given its own ArrayList copy rather than the list instance emitted to
        // subscribers.
        ArrayList<String> list = new ArrayList<>(supportCodeList);
        this.cache.put(KEY_SUPPORT_CODE_LSIT, list, EXPIRED_TIME_SUPPORT_CODE_LIST);
    }

    public Observable<CarInfo> submitBasicInfo(BasicInfo basicInfo) {
        Map<String, Object> basicInfoMap = basicInfo.toMap();

        return mTradeApi.submitBasicInfo(basicInfoMap)
                .flatMap(new HttpBaseAction<CarInfo>())
                .flatMap(carInfo -> {
                    // Re-emits the parsed CarInfo unchanged; it is not cached here, so callers use
                    // cacheCarInfo when they want it kept.
                    return Observable.just(carInfo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No expiry is passed, unlike the other puts in this class.
     */
    public void cacheCarInfo(CarInfo carInfo) {
        this.cache.put(KEY_CAR_INFO, carInfo);
    }

    public Observable<List<InsureOrder>> getOrdreList(String status, boolean isFromCache) {
        if (isFromCache) {
            // The cache key includes status, so each status keeps its own cached list while it lasts.
            List<InsureOrder> orderList = (List<InsureOrder>) this.cache.getAsObject(KEY_INSURE_ORDER_LIST + status);
            // An empty cached list counts as a miss, so the server is queried again.
            if (!CollectionUtils.isEmpty(orderList)) {
                return Observable.just(orderList);
            }
        }

        return mTradeApi.orderList(status)
                .flatMap(new HttpBaseAction<List<InsureOrder>>())
                .flatMap(insureOrders -> {
                    // Every server result is cached under its status key, including an empty list.
                    // For example, status "2" is stored under "KEY_INSURE_ORDER_LIST2".
                    cacheOrderList(status, insureOrders);
                    return Observable.just(insureOrders);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void cacheOrderList(String status, List<InsureOrder> insureOrders) {
        ArrayList<InsureOrder> insureOrderArrayList = new ArrayList<>(insureOrders);
        this.cache.put(KEY_INSURE_ORDER_LIST + status, insureOrderArrayList, EXPIRED_TIME_INSURE_ORDER_LIST);
    }

    /**
     * The parse is deferred until subscription, and each subscription runs call() again but reuses
     * cachedRet once it holds provinces.
     */
    public synchronized Observable<List<Province>> getProvinceList() {
        return Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                try {
                    // Only an empty or unset list triggers a parse, so a file that parses to no
                    // provinces is read again on the next subscription.
                    if (CollectionUtils.isEmpty(cachedRet)) {
                        cachedRet = JSONObject.parseArray(FileUtils.readAssetAsString(InsureApplication.getAppContext(), cityFileName), Province.class);
                    }
                    // Emits the shared static list itself, so changes a caller makes to its
                    // Province or City objects are seen by every later subscriber.
                    subscriber.onNext(cachedRet);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private void cacheProvinceList(List<Province> provinceList) {
    }


    /**
     * Walks every province's cities and keeps those whose code, in string form, is in
     * cityCodeList. For example, a city with code 320100 is kept if the list holds "320100".
     */
    public Observable<List<City>> getSupportCityList(final List<String> cityCodeList) {
        return getProvinceList().flatMap(provinceList -> {
            List<City> cityList = new ArrayList<>();
            for (Province province : provinceList) {
                for (City city : province.cityList) {
                    if (cityCodeList.contains(String.valueOf(city.code))) {
                        // Sets the flag on the City objects held in the static cachedRet, so the
                        // flag stays on them for later callers of getProvinceList and
                        // getCityFromCacheOB.
                        city.isSupport = true;
                        cityList.add(city);
                    }
                }
            }

            // Stores the filtered cities under the supported-city key before they are emitted.
            cacheSupportCityList(cityList);
            return Observable.just(cityList);
        }).subscribeOn(Schedulers.io());
    }

    private void cacheSupportCityList(List<City> cityList) {
        ArrayList<City> citySupportList = new ArrayList<>(cityList);
        this.cache.put(KEY_SUPPORT_CITY_LSIT, citySupportList, EXPIRED_TIME_SUPPORT_CITY_LIST);
    }

    /**
     * Flattens provinces into cities and emits every city whose name matches exactly; if none
     * match, the Observable completes without emitting.
     */
    public Observable<City> getCityFromCacheOB(String cityName) {
        return getProvinceList()
                .flatMap(provinceList -> Observable.from(provinceList))
                .flatMap(province -> Observable.from(province.cityList))
                .filter((City city) -> {
                    // The name is compared with equals, so case and whitespace must match exactly.
                    return city.name.equals(cityName);
                });
    }

    /**
     * With isDefault, the found city is returned without the support check. Otherwise each found
     * city is paired with the supported code list, served from the cache when possible.
     */
    public Observable<City> retriveCity(String cityName, boolean isDefault) {
        if (isDefault) {
            return getCityFromCacheOB(cityName);
        } else {
            // zip stops when either source ends. The code list emits once, so only the first
            // matching city is checked, and no match means completion with no value.
            return Observable.zip(getCityFromCacheOB(cityName), getSupportCityCodeList(true), new Func2<City, List<String>, City>() {
                @Override
                public City call(City city, List<String> codeList) {
                    // The check uses the city's code in string form, like getSupportCityList. A
                    // miss is thrown from the zip function and reaches the subscriber as an
                    // onError carrying CITY_NOT_SUPPORT.
                    if (!codeList.contains(String.valueOf(city.code))) {
                        throw new ResultException(ZebraError.CITY_NOT_SUPPORT.code, ZebraError.CITY_NOT_SUPPORT.msg);
                    } else {
                        return city;
                    }
                }
            });
        }
    }

    public Observable<GenerateOrderIdResponse> generateOrderId(long tempProcId, long companyId) {
        return mTradeApi.generateOrderId(tempProcId, companyId)
                .flatMap(new HttpBaseAction<GenerateOrderIdResponse>())
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends the car's plate, engine and VIN numbers, owner name, first-registration time in string
     * form, and currentText as separate query values.
     */
    public Observable<List<CarInfo>> queryCar(String currentText, CarInfo carInfo) {
        return mTradeApi.queryCar(carInfo.carNo, carInfo.engNo, carInfo.vinNo,
                carInfo.ownerName, String.valueOf(carInfo.firstRegTime), currentText)
                .flatMap(new HttpBaseAction<List<CarInfo>>())
                .subscribeOn(Schedulers.io());
    }

    public CarInfo getCarInfo() {
        return (CarInfo) this.cache.getAsObject(KEY_CAR_INFO);
    }

    public Observable<InsureCompanys> getQuoteInsureCompany(Long procId) {
        return mTradeApi.getQuoteInsureCompanyList(procId)
                .flatMap(new HttpBaseAction<InsureCompanys>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InsureCompanyPrice> getInsureCompanyPrice(String sign) {
        return mTradeApi.asycOfferPrice(sign)
                .flatMap(new HttpBaseAction<InsureCompanyPrice>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The page is passed through as a string, and results are neither cached nor merged with the
     * getOrdreList cache.
     */
    public Observable<List<InsureOrder>> getOrderListOnPage(String status, String page) {
        return mTradeApi.getOrderListOnPage(status, page)
                .flatMap(new HttpBaseAction<List<InsureOrder>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<InsureComboVO>> getInsureComboList(long procId) {
        return mTradeApi.getInsureComboList(procId)
                .flatMap(new HttpBaseAction<List<InsureComboVO>>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> commitInsurances(long procId, CommitInsureRequest.InsureComboSelect insureComboSelect) {
        // CommitInsureRequest builds the request map from the process id and the selected combo.
        Map<String, Object> request = CommitInsureRequest.creatRequestMap(procId, insureComboSelect);

        return mTradeApi.commitInsurances(request)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 订单状态
     */
    public Observable<OrderStatus> getOrderStatus(Long orderId) {
        return mTradeApi.getOrderStatus(orderId)
                .flatMap(new HttpBaseAction())
                .flatMap(new Func1<OrderStatus, Observable<OrderStatus>>() {
                    @Override
                    public Observable<OrderStatus> call(OrderStatus orderStatus) {
                        // A null status after unwrapping is turned into a RESULT_ERROR failure, so
                        // subscribers always get either a non-null OrderStatus or an error.
                        if (null == orderStatus) {
                            return Observable.error(new ResultException(ZebraError.RESULT_ERROR));
                        } else {
                            return Observable.just(orderStatus);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 交易方式
     */
    public Observable<PayModeInfo> getPayMode(long orderId) {
        // Goes through mPayApi, the only method here that uses the payment API.
        return mPayApi.getPayMode(orderId)
                .flatMap(new HttpBaseAction<PayModeInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<PhotoItem>> readPhotoInfo(long orderId) {
        return mTradeApi.readPhotoInfo(orderId)
                .flatMap(new HttpBaseAction<List<PhotoItem>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This overload sends the given content to the same savePhotoInfo endpoint that savePhotoInfo
     * uses. It takes a prebuilt string instead of a list and delivers on the main thread.
     */
    public Observable<Void> readPhotoInfo(long orderId, String content) {
        return mTradeApi.savePhotoInfo(orderId, content)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> auditPhontoInfo(long orderId, String content) {
        return mTradeApi.auditPhontoInfo(orderId, content)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The status value is sent to the server as given; this method defines no set of allowed
     * values.
     */
    public Observable<Void> auditOrder(long orderId, int status) {
        return mTradeApi.auditOrder(orderId, status)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> uploadInsureBill(long orderId, String content) {
        return mTradeApi.uploadInsureBill(orderId, content)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderPrice4Display> getQuotedPrice(String orderId) {
        return mTradeApi.getQuotedPrice(orderId)
                .flatMap(new HttpBaseAction<OrderPrice4Display>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> offerOrder(Map<String, Object> params) {
        return mTradeApi.offerOrder(params)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> responseOfferFailed(long procId, String reason) {
        return mTradeApi.responseOfferFailed(procId, reason)
                .flatMap(new HttpBaseAction<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * No observeOn, so the counts are delivered on an io thread.
     */
    public Observable<InsureOrderNum> getInsureOrders() {
        return mTradeApi.getInsureOrderNums()
                .flatMap(new HttpBaseAction<InsureOrderNum>())
                .subscribeOn(Schedulers.io());
    }
}
