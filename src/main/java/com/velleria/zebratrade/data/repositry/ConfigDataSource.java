/*
 * Fetches the home-page banner configuration over HTTP as an RxJava Observable, and can write a
 * banner list to an ACache, or read one back, under a single key. One lazily created instance
 * holds the cache. The API proxy is a static field shared by all callers.
 */
package com.velleria.zebratrade.data.repositry;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.ConfigApi;
import com.velleria.zebratrade.data.cache.ACache;
import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.data.http.HttpEngine;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.http.rxhttp.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ConfigDataSource implements DataSource {

    public static final String KEY_BANNER_CONFIGLIST = "KEY_BANNER_CONFIGLIST";
    private final ACache cache;

    private ConfigDataSource() {
        cache = ACache.get(InsureApplication.getAppContext());
    }

    /**
     * The JVM creates INSTANCE, and with it the cache, only on the first getInstance call, and
     * class initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final ConfigDataSource INSTANCE = new ConfigDataSource();
    }

    public static ConfigDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static ConfigApi mConfigApi = HttpEngine.getInstance().create(ConfigApi.class);

    /**
     * 获取首页banner列表配置
     */
    public Observable<List<AppConfig.AppValue>> getInsureBannerConfig() {
        // The same key is sent as the request argument and then used to pick the list out of the
        // returned map.
        return mConfigApi.getBannerConfigs("index_resources_b")
                .flatMap(new HttpBaseAction<Map<String, List<AppConfig.AppValue>>>())
                .flatMap(configMap -> Observable.just(configMap.get("index_resources_b")))
                .flatMap(appValues -> {
                    // An empty banner list becomes an error carrying RESULT_ERROR, so subscribers
                    // get onError rather than an empty success.
                    if (CollectionUtils.isEmpty(appValues)) {
                        return Observable.error(new ResultException(ZebraError.RESULT_ERROR.code, ZebraError.RESULT_ERROR.msg));
                    }
                    return Observable.just(appValues);
                }).subscribeOn(Schedulers.io());
    }

    private void cacheBannerList(List<AppConfig.AppValue> list) {

        // Copying into an ArrayList makes the stored value match the type getCacheBannerList casts
        // it back to.
        ArrayList<AppConfig.AppValue> cacheList = new ArrayList<>(list);

        // 缓存一天（秒）
        cache.put(KEY_BANNER_CONFIGLIST, cacheList, 86400);
    }

    private ArrayList<AppConfig.AppValue> getCacheBannerList() {
        return (ArrayList<AppConfig.AppValue>) cache.getAsObject(KEY_BANNER_CONFIGLIST);
    }
}
