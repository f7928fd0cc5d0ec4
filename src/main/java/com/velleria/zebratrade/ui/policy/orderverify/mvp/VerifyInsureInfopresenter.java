/*
 * Backs the insurance verification form: it loads an order's extended info, submits edited info,
 * fetches the province list, and turns a six-digit region id into a joined province, city and
 * district name. Each request runs off the main thread and delivers its result to the view on the
 * Android main thread. Failures go through ErrorHandler with the NET_ERROR code. Every
 * subscription is added to one shared CompositeSubscription, which onDestroy cancels before
 * clearing the view and model references.
 */
package com.velleria.zebratrade.ui.policy.orderverify.mvp;

import android.text.TextUtils;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CityModel;
import com.velleria.zebratrade.data.model.VerifyInsureModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 核保信息填写页 presenter
 */
public class VerifyInsureInfopresenter implements IPresenter {
    private VerifyInsureView mVerifyView;
    private VerifyInsureModle mVerityModle;
    private CityModel mCityModel;
    private CompositeSubscription subscriptions;
    private static final String TAG = "VerifyInfureInfoPresenter";

    public VerifyInsureInfopresenter(VerifyInsureView view) {
        mVerifyView = view;
        mVerityModle = new VerifyInsureModle();
        mCityModel = new CityModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * 提交核保信息
     */
    public void submitExtInfo(ExtInfo extInfo) {
        // The loading indicator appears when the subscription starts and is hidden by
        // doOnTerminate on both completion and error. The view receives only the numeric id from
        // the returned OrderId.
        Subscription subscription = mVerityModle.submitExtInfo(extInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mVerifyView.showLoading())
                .doOnTerminate(() -> mVerifyView.hideLoading())
                .subscribe(new Subscriber<OrderId>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mVerifyView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(OrderId orderId) {
                        mVerifyView.onSubmitExtInfoSuccess(orderId.OrderId);
                    }
                });
        // Kept in the shared collection so onDestroy can cancel a request that is still running
        // when the screen goes away.
        subscriptions.add(subscription);
    }

    /**
     * 获取关联订单的数据
     */
    public void getExtInfo(Long orderId) {
        // Loading is shown right away on the calling thread and hidden in onNext, just before the
        // fetched data is handed to the view.
        mVerifyView.showLoading();
        Subscription subscription = mVerityModle.getExtInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mVerifyView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(ExtInfo insureOrderInfo) {
                        mVerifyView.hideLoading();
                        mVerifyView.setData(insureOrderInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 通过cityid获取省市区名称
     */
    public String getAddressPrefix(long cityId, List<Province> provinceList) {
        String cityidStr = String.valueOf(cityId);
        // String.valueOf never returns an empty string here, so the length check does the
        // filtering: an id such as 12345 returns an empty prefix without searching the list.
        if (TextUtils.isEmpty(cityidStr) || cityidStr.length() != 6) {
            return "";
        }
        // Depth-first search over provinces, cities and districts. The first district whose code
        // equals cityId wins, and the three names are joined with no separator. With no match, the
        // result is an empty string.
        for (Province proIterator : provinceList) {
            String proName = proIterator.name;
            for (Province.City cityIterator : proIterator.cityList) {
                String cityName = cityIterator.name;
                for (Province.District disIterator : cityIterator.districts) {
                    if (disIterator.code == cityId) {
                        String distName = disIterator.name;
                        return proName + cityName + distName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取省份
     */
    public void getProvinceList() {
        mVerifyView.showLoading();
        Subscription subscription = mCityModel.getProvinceList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> ErrorHandler.handleError(mVerifyView, throwable, ZebraError.NET_ERROR))
                .subscribe(provinceList -> {
                    mVerifyView.hideLoading();
                    mVerifyView.getProvinceAddress(provinceList);
                }, throwable -> {
                });
        subscriptions.add(subscription);
    }

    /**
     * Zeroes the last four digits and then the last two to get the province-level and city-level
     * codes, so "123456" gives 120000 and 123400. The input needs at least four characters or
     * substring throws.
     */
    private Integer[] getLevelsCityid(String cityidStr) {
        String provincecode = cityidStr.substring(0, 2) + "0000";
        String citycode = cityidStr.substring(0, 4) + "00";
        Integer[] ids = {
                Integer.valueOf(provincecode),
                Integer.valueOf(citycode)
        };
        return ids;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The collection is cancelled and dropped only once, so a second onDestroy sees null and
        // skips this block. Any request method called after this would dereference the cleared
        // fields, so no calls should follow onDestroy.
        if (subscriptions != null) {
            if (!subscriptions.isUnsubscribed()) {
                subscriptions.unsubscribe();
                subscriptions = null;
            }
        }
        mVerityModle = null;
        mVerifyView = null;
    }

    /**
     * 根据省份数据列表获取城市列表
     */
    public Map<String, String[]> getDistsMap(List<Province> provinceList) {
        // Each city name maps to the names of its own districts. A city name repeated
        // in a later province replaces the earlier entry.
        Map<String, String[]> dists = new HashMap<>();
        for (Province p : provinceList) {
            for (Province.City c : p.cityList) {
                List<String> names = new ArrayList<>();
                for (Province.District d : c.districts) {
                    names.add(d.name);
                }
                // The pre-sized array keeps district order from the source list, and a city with
                // no districts maps to an empty array.
                String[] dis = names.toArray(new String[names.size()]);
                dists.put(c.name, dis);
            }
        }
        return dists;
    }
}
