/*
 * Singleton data layer for the insurance ordering flow. Most methods call a Retrofit service, pass
 * the response through ResultUnwrapFunc and subscribe on the io scheduler, and some also deliver
 * on the Android main thread. City data comes from a bundled JSON asset that is parsed into a
 * static province list, which getProvinces, loadProvinces and the city lookups share. The small
 * Func1 classes in this package call back into its package-private methods, so code validation,
 * city filtering and flattening run inside the Rx chains. Selected results such as the insurance
 * city, car info, supported codes and city lists are kept in CacheManager under fixed string keys.
 */
package com.velleria.zebratrade.data.repository;

import com.alibaba.fastjson.JSONObject;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.PayApi;
import com.velleria.zebratrade.data.api.TradeApi;
import com.velleria.zebratrade.data.api.TradeApiV2;
import com.velleria.zebratrade.data.cache.CacheManager;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.entities.OfferCommssion;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.TimeoutRetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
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

public class InsureRepository {

    /**
     * Asset read by getProvinces and loadProvinces, whose contents are parsed with fastjson as an
     * array of Province.
     */
    private static String cityFileName = "city_car.json";
    /**
     * The three service proxies are built once, when the class is initialised, and every call
     * shares them; payApi comes from TimeoutRetrofitSingleton rather than the plain
     * RetrofitSingleton.
     */
    private static TradeApi tradeApi = RetrofitSingleton.getInstance().createService(TradeApi.class);
    private static TradeApiV2 tradeApiV2 = RetrofitSingleton.getInstance().createService(TradeApiV2.class);
    private static PayApi payApi = TimeoutRetrofitSingleton.getInstance().createService(PayApi.class);
    /**
     * Parsed contents of cityFileName, filled on first use and then reused. It is static, so every
     * subscription sees the same Province and City objects, including any isSupport flags that
     * filterSupportCities has set.
     */
    private static List<Province> provinces;
    /**
     * App-wide cache taken from the application context; every put below except saveCarInfo passes
     * 86400 as its extra argument.
     */
    private final CacheManager cache;


    /**
     * Returns the single instance, which is created when InstanceHolder is first initialised by
     * this call.
     */
    public static InsureRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Needs InsureApplication's context to be ready by the time getInstance is first called.
     */
    private InsureRepository() {
        cache = CacheManager.get(InsureApplication.getAppContext());
    }

    /**
     * Writes under KEY_INSURE_CITY, which getInsureCity reads back; saveCity and getCity do the
     * same with a key the caller chooses.
     */
    public void saveInsureCity(Province.City city) {
        cache.put("KEY_INSURE_CITY", city, 86400);
    }

    public void saveCity(String key, Province.City city) {
        cache.put(key, city, 86400);
    }

    /**
     * The cast assumes that only a Province.City is ever stored under this key.
     */
    public Province.City getInsureCity() {
        return (Province.City) cache.getAsObject("KEY_INSURE_CITY");
    }

    public Province.City getCity(String key) {
        return (Province.City) cache.getAsObject(key);
    }

    /**
     * The emitted type is left as Object, so callers receive whatever ResultUnwrapFunc produces
     * for this response.
     */
    public Observable<Object> submitCarInfo(CarInfo carInfo) {
        return tradeApi
                .submitCarInfo(carInfo.toMap())
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the OrderId for the submitted extra info; without observeOn the value does not arrive
     * on the main thread.
     */
    public Observable<OrderId> submitExtInfo(ExtInfo extInfo) {
        Map extInfoMap = extInfo.toMap();
        return tradeApi
                .submitExtInfo(extInfoMap)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike most calls here, this returns the raw Result with neither ResultUnwrapFunc nor a
     * scheduler, so the caller checks the result and picks the threads.
     */
    public Observable<Result<InsureDate>> getInsureDate(Map<String, Object> carInfoMap) {
        return tradeApi.insureDate(carInfoMap);
    }

    public Observable<ExtInfo> getExtInfo(Long procId) {
        return tradeApi
                .getExtInfo(procId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Of the order actions, only cancelOrder also moves delivery to the Android main thread;
     * closeOrder does not.
     */
    public Observable<String> cancelOrder(Long orderId) {
        return tradeApi
                .cancelOrder(orderId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> closeOrder(Long orderId) {
        return tradeApi
                .closeOrder(orderId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Serialises the photo list to a JSON string with fastjson and sends it with the order id;
     * only completion or an error carries meaning.
     */
    public Observable<Void> savePhotoInfo(long orderId, ArrayList<UploadPhotoModel.SavePhotoInfoDO> saveList) {
        String photoInfo = JSONObject.toJSONString(saveList);
        return tradeApi
                .savePhotoInfo(orderId, photoInfo)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> toFormalOrder(long procId) {
        return tradeApi.toFormalOrder(procId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> issueOrderFail(long procId) {
        return tradeApi.issueOrderFail(procId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    public synchronized Observable<List<String>> getSupportCodes(boolean isFromCache) {
        // A cached list that is empty counts as a miss and falls through to the network request.
        if (isFromCache) {
            List<String> supportCodes = (List<String>) cache.getAsObject("KEY_SUPPORT_CODE_LSIT");
            if (!CollectionUtils.isEmpty(supportCodes)) {
                // This path skips subscribeOn and observeOn, so it emits at once on whichever
                // thread subscribes.
                return Observable.just(supportCodes);
            }
        }
        // SupportCodeMapper calls validateSupportCodes, which errors on an empty list and
        // otherwise caches it, so a later call with isFromCache set can skip this request.
        return this
                .tradeApi
                .getAreas()
                .flatMap(new ResultUnwrapFunc())
                .flatMap(SupportCodeMapper.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Package-private so that SupportCodeMapper can call it; an empty list becomes a RESULT_ERROR
     * ResultException instead of an emission.
     */
    Observable validateSupportCodes(List<String> supportCodes) {
        if (CollectionUtils.isEmpty(supportCodes)) {
            return Observable.error(
                    new ResultException(ZebraError.RESULT_ERROR.code, ZebraError.RESULT_ERROR.msg));
        } else {
            cacheSupportCodes(supportCodes);
            return Observable.just(supportCodes);
        }
    }

    private void cacheSupportCodes(List<String> supportCodes) {
        // Copied into an ArrayList, which is Serializable, whatever List implementation was passed
        // in.
        final ArrayList<String> cacheSupportCodes = new ArrayList<>(supportCodes);
        cache.put("KEY_SUPPORT_CODE_LSIT", cacheSupportCodes, 86400);
    }

    /**
     * After unwrapping, the CarInfo is wrapped again through CarInfoMapper and justCarInfo and
     * then delivered on the main thread.
     */
    public Observable<CarInfo> submitBasicInfo(BasicInfo basicInfo) {
        return this
                .tradeApi
                .submitBasicInfo(basicInfo.toMap())
                .flatMap(new ResultUnwrapFunc())
                .flatMap(CarInfoMapper.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Helper for CarInfoMapper that emits the given CarInfo once and completes.
     */
    static Observable justCarInfo(CarInfo carInfo) {
        return Observable.just(carInfo);
    }

    /**
     * Unlike the other puts, this passes no extra argument; getSavedCarInfo reads this key back.
     */
    public void saveCarInfo(final CarInfo carInfo) {
        cache.put("KEY_CAR_INFO", carInfo);
    }

    /**
     * Reading and parsing wait until a subscription. The asset is parsed only while the static
     * list is empty, so later subscribers reuse the same list.
     */
    public synchronized Observable<List<Province>> getProvinces() {
        return Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                emitProvinces(subscriber);
            }

            public void emitProvinces(Subscriber<? super List<Province>> subscriber) {
                try {
                    // An empty parsed list also counts as unloaded, so the asset is read again on
                    // the next subscription.
                    if (CollectionUtils.isEmpty(provinces)) {
                        String target = FileUtils.readAssetAsString(InsureApplication.getAppContext(), cityFileName);
                        provinces = JSONObject.parseArray(target, Province.class);
                    }
                    subscriber.onNext(provinces);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocking counterpart of getProvinces that uses the same static list. On an IOException it
     * returns null instead of throwing and leaves provinces unchanged, so a later call tries the
     * read again.
     */
    public synchronized List<Province> loadProvinces() {
        if (CollectionUtils.isEmpty(provinces)) {
            String target = null;
            try {
                target = FileUtils.readAssetAsString(InsureApplication.getAppContext(), cityFileName);
                provinces = JSONObject.parseArray(target, Province.class);
            } catch (IOException e) {
                return null;
            }
        }
        return provinces;
    }

    /**
     * Emits one list of the cities whose code is in cityCodeList, each marked isSupport, after
     * filterSupportCities has cached that list.
     */
    public Observable<List<Province.City>> getCitiesByCode(List<String> cityCodeList) {
        return getProvinces()
                .flatMap(CityCodeFilter.create(this, cityCodeList))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Codes are compared as strings: a city with code 3301 matches only if supportCodes contains
     * "3301". The isSupport flag is set on the shared City objects, and the result is stored under
     * KEY_SUPPORT_CITY_LSIT.
     */
    Observable filterSupportCities(List<String> supportCodes, List<Province> provinces) {
        List<Province.City> supportCities = new ArrayList<>();
        for (Province province : provinces) {
            for (Province.City city : province.cityList) {
                if (supportCodes.contains(String.valueOf(city.code))) {
                    city.isSupport = true;
                    supportCities.add(city);
                }
            }
        }
        cacheSupportCities(supportCities);
        return Observable.just(supportCities);
    }

    /**
     * Emits every city of every province in asset order, after collectCities has stored the list.
     */
    public Observable<List<Province.City>> getAllCities() {
        return getProvinces().flatMap(CityCollector.create(this)).subscribeOn(Schedulers.io());
    }

    /**
     * Adds cities province by province in asset order, keeping any duplicates the asset contains.
     */
    Observable collectCities(List<Province> provinces) {
        List<Province.City> cities = new ArrayList<>();
        for (Province province : provinces) {
            for (Province.City city : province.cityList) {
                cities.add(city);
            }
        }
        cacheAllCities(cities);
        return Observable.just(cities);
    }

    /**
     * Writes the same KEY_SUPPORT_CITY_LSIT key as cacheSupportCities, so whichever of
     * getAllCities or getCitiesByCode ran last decides what is stored.
     */
    private void cacheAllCities(List<Province.City> cities) {
        ArrayList<Province.City> supportCities = new ArrayList<>(cities);
        cache.put("KEY_SUPPORT_CITY_LSIT", supportCities, 86400);
    }

    private void cacheSupportCities(List<Province.City> cities) {
        ArrayList<Province.City> supportCities = new ArrayList<>(cities);
        cache.put("KEY_SUPPORT_CITY_LSIT", supportCities, 86400);
    }

    /**
     * Flattens provinces into single cities and keeps those whose name equals cityName exactly. It
     * may emit several matches or none before it completes, and no scheduler is set here.
     */
    public Observable<Province.City> getCityByName(String cityName) {
        return getProvinces()
                .flatMap(ProvinceFlattener.getInstance())
                .flatMap(ProvinceCityFlattener.getInstance())
                .filter(CityNameFilter.create(cityName));
    }

    /**
     * Used by ProvinceFlattener to emit each Province of the list as a separate item.
     */
    static Observable fromProvinces(List provinces) {
        return Observable.from(provinces);
    }

    /**
     * Used by ProvinceCityFlattener to emit the cities of one province in list order.
     */
    static Observable citiesOf(Province province) {
        return Observable.from(province.cityList);
    }

    /**
     * An exact, case-sensitive comparison; city.name is dereferenced, so it must not be null.
     */
    static Boolean matchCityName(String cityName, Province.City city) {
        return city.name.equals(cityName);
    }

    /**
     * Returns the city with the given name. Unless isDefault is set, the city must also be one of
     * the supported city codes, otherwise a CITY_NOT_SUPPORT error is raised.
     */
    public Observable<Province.City> getCityChecked(String cityName, boolean isDefault) {
        // With isDefault set, the list of supported codes is not consulted at all.
        if (isDefault) {
            return getCityByName(cityName);
        } else {
            // zip pairs the first matching city with the single code list and stops once either
            // side completes. If no city has the name, it completes without emitting, and further
            // cities with the same name are dropped; getSupportCodes(true) prefers the cached
            // list.
            return Observable.zip(getCityByName(cityName), getSupportCodes(true), new Func2<Province.City, List<String>, Province.City>() {
                @Override
                public Province.City call(Province.City city, List<String> cities) {
                    return requireSupportedCity(city, cities);
                }

                public Province.City requireSupportedCity(Province.City city, List<String> supportCodes) {
                    // Codes are compared as strings, as in filterSupportCities; the exception
                    // thrown inside zip's function reaches subscribers through onError.
                    if (!supportCodes.contains(String.valueOf(city.code))) {
                        throw new ResultException(ZebraError.CITY_NOT_SUPPORT.code, ZebraError.CITY_NOT_SUPPORT.msg);
                    }
                    return city;
                }
            });
        }
    }

    /**
     * Emits the order-id response for the chosen company and temporary process id, without
     * switching to the main thread.
     */
    public Observable<GenerateOrderIdResponse> generateOrderId(long tempProcId, long companyId) {
        return tradeApi.generateOrderId(tempProcId, companyId)
                .flatMap(new ResultUnwrapFunc())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads carNo, engNo, vinNo and firstRegTime from carInfo, so carInfo must be non-null;
     * currentText and companyId are passed through unchanged.
     */
    public Observable<List<CarInfo>> queryCar(Long companyId, String currentText, CarInfo carInfo) {
        return tradeApi.queryCar(
                carInfo.carNo,
                carInfo.engNo,
                carInfo.vinNo,
                currentText,
                carInfo.firstRegTime,
                companyId)
                .flatMap(new ResultUnwrapFunc<List<CarInfo>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns what saveCarInfo stored under KEY_CAR_INFO, cast to CarInfo.
     */
    public CarInfo getSavedCarInfo() {
        return (CarInfo) cache.getAsObject("KEY_CAR_INFO");
    }

    public Observable<InsureCompanyList> getInsureCompanyList(Long procId) {
        return tradeApi.getInsureCompanyList(procId)
                .flatMap(new ResultUnwrapFunc<InsureCompanyList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The only call made through TradeApiV2; the sign string is passed on unchanged.
     */
    public Observable<InsureCompanyPrice> asyncOfferPrice(String sign) {
        return tradeApiV2.asycOfferPrice(sign)
                .flatMap(new ResultUnwrapFunc<InsureCompanyPrice>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<OfferCommssion>> asyncOfferCommission(long procId, long companyId) {
        return tradeApi.asyncOfferCommssion(procId, companyId)
                .flatMap(new ResultUnwrapFunc<List<OfferCommssion>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * status and page are sent as the strings given, and the results are delivered on the main
     * thread.
     */
    public Observable<List<InsureOrder>> getOrderListOnPage(String status, String page) {
        return tradeApi.getOrderListOnPage(status, page)
                .flatMap(new ResultUnwrapFunc<List<InsureOrder>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getInsureComboList and getInsureList call different endpoints with the same procId and share
     * a result type.
     */
    public Observable<List<InsureComboVO>> getInsureComboList(long procId) {
        return tradeApi.getInsureComboList(procId)
                .flatMap(new ResultUnwrapFunc<List<InsureComboVO>>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<InsureComboVO>> getInsureList(long procId) {
        return tradeApi.getInsureList(procId)
                .flatMap(new ResultUnwrapFunc<List<InsureComboVO>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * creatRequestMap builds the same parameter map as in updateInsurances; only the endpoint
     * differs.
     */
    public Observable<Void> commitInsurances(long procId, CommitInsureRequest.InsureComboSelect select) {
        Map params = CommitInsureRequest.creatRequestMap(procId, select);
        return tradeApi.commitInsurances(params)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> updateInsurances(long procId, CommitInsureRequest.InsureComboSelect select) {
        Map params = CommitInsureRequest.creatRequestMap(procId, select);
        return tradeApi.updateInsurances(params)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The second flatMap turns a null status after unwrapping into a RESULT_ERROR ResultException,
     * so subscribers never receive a null OrderStatus.
     */
    public Observable<OrderStatus> getOrderStatus(Long orderId) {
        return tradeApi.getOrderStatus(orderId)
                .flatMap(new ResultUnwrapFunc<OrderStatus>())
                .flatMap(new Func1<OrderStatus, Observable<OrderStatus>>() {
                    @Override
                    public Observable<OrderStatus> call(OrderStatus orderStatus) {
                        return statusOrError(orderStatus);
                    }

                    public Observable<OrderStatus> statusOrError(OrderStatus orderStatus) {
                        return orderStatus == null ? Observable.error(new ResultException(ZebraError.RESULT_ERROR)) : Observable.just(orderStatus);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the raw Result without ResultUnwrapFunc, so the caller must check for success;
     * delivered on the main thread.
     */
    public Observable<Result<PayModeInfo>> getPayMode(long orderId) {
        return payApi.getPayMode("close", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Also raw and delivered on the main thread; both pay calls use the service built from
     * TimeoutRetrofitSingleton.
     */
    public Observable<Result> recalculate(long orderId) {
        return payApi.recal(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<PhotoItem>> getPhotoInfo(long orderId) {
        return tradeApi.readPhotoInfo(orderId)
                .flatMap(new ResultUnwrapFunc<List<PhotoItem>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * auditPhotoInfo and uploadInsureBill deliver on the main thread, while auditOrder does not.
     */
    public Observable<Void> auditPhotoInfo(long orderId, String content) {
        return tradeApi.auditPhontoInfo(orderId, content)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> auditOrder(long orderId, int status) {
        return tradeApi.auditOrder(orderId, status)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> uploadInsureBill(long orderId, String content) {
        return tradeApi.uploadInsureBill(orderId, content)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderId is a String here, unlike the numeric ids of the other order calls.
     */
    public Observable<OrderPrice4Display> getQuotedPrice(String orderId) {
        return tradeApi.getQuotedPrice(orderId)
                .flatMap(new ResultUnwrapFunc<OrderPrice4Display>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The param maps for responseOfferSuccess and verifySuccess are sent as given, with no keys
     * added here.
     */
    public Observable<Void> responseOfferSuccess(Map<String, Object> param) {
        return tradeApi.responseOfferSuccess(param)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> verifySuccess(Map<String, Object> param) {
        return tradeApi.verifySucc(param)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Failure reports are not moved to the main thread.
     */
    public Observable<Void> responseOfferFailed(long procId, String failedMessage) {
        return tradeApi.responseOfferFailed(procId, failedMessage)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> verifyFail(long orderId, String failedMessage) {
        return tradeApi.verifyFail(orderId, failedMessage)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Like most calls here, this subscribes on io without observeOn, so callers switch threads
     * themselves before touching views.
     */
    public Observable<InsureOrderNum> getInsureOrderNums() {
        return tradeApi.getInsureOrderNums()
                .flatMap(new ResultUnwrapFunc<InsureOrderNum>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<GetOrderBasicInfoResponse> getOrderBasicInfo(Long orderId) {
        return tradeApi.getOrderBasicInfo(orderId)
                .flatMap(new ResultUnwrapFunc<GetOrderBasicInfoResponse>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> modifyBasicAndCarInfo(Map<String, Object> params) {
        return tradeApi.modifyBasicAndCarInfo(params)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits Void, so only completion or an error carries information.
     */
    public Observable<Void> generateSign(long orderId) {
        return tradeApi.generateSign(orderId)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> updateCarModel(Long procId, Long companyId, String carModelNo, String carModelDesc, String carCode) {
        return tradeApi.updateCarMode(procId, companyId, carModelNo, carModelDesc, carCode)
                .flatMap(new ResultUnwrapFunc<Void>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> getServiceNum() {
        return tradeApi.getServiceNum()
                .flatMap(new ResultUnwrapFunc<String>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<DeliveryOrderVO> getDeliveryOrder(long orderId) {
        return tradeApi.getDeliveryOrder(orderId)
                .flatMap(new ResultUnwrapFunc<DeliveryOrderVO>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the raw Result without unwrapping and only subscribes on io.
     */
    public Observable<Result<DeliveryOrderVO>> updateDeliveryOrder(Long orderId, String companyName, String deliveryOrderNo) {
        return tradeApi.updateDeliveryOrder(orderId, companyName, deliveryOrderNo)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Holder idiom: INSTANCE is created when this class is first initialised, and that happens
     * inside the first getInstance call.
     */
    private static class InstanceHolder {
        private static final InsureRepository INSTANCE = new InsureRepository();
    }
}
