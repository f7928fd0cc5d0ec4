/*
 * Loads the banner configuration. It requests configs for the "index_resources_b" key, unwraps the
 * Result, takes that key's list from the returned map, and turns an empty list into an error. Each
 * step is a flatMap; the two middle steps come from ConfigMapFunc and ConfigListFunc, which call
 * back into the package-private static helpers here. The chain subscribes on the io scheduler and
 * sets no observeOn.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.ConfigApi;
import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;

import java.util.List;
import java.util.Map;

import com.velleria.zebratrade.data.cache.CacheManager;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Config service.
 * <p/>
 */
public class ConfigRepository {

  private static ConfigApi configApi = RetrofitSingleton.getInstance()
          .createService(ConfigApi.class);
  private final CacheManager localStore = CacheManager.getInstance(InsureApplication.getAppContext());

  private ConfigRepository() {}

  private static class ConfigSingletonHolder {
    private static final ConfigRepository INSTANCE = new ConfigRepository();
  }

  public static ConfigRepository getInstance() {
    return ConfigSingletonHolder.INSTANCE;
  }

  public Observable<List<AppConfig.AppValue>> loadBannerConfigs() {
    // The same key is read back in bannerValueFromConfig, so both must change together or the
    // lookup yields null.
    return configApi.getBannerConfigs("index_resources_b")
            .flatMap(new ResultUnwrapFunc())
            .flatMap(ConfigMapFunc.getInstance())
            .flatMap(ConfigListFunc.getInstance())
            .subscribeOn(Schedulers.io());
  }

  static Observable<List<AppConfig.AppValue>> bannerValueFromConfig(
          Map<String, List<AppConfig.AppValue>> configuration) {
    return Observable.just(configuration.get("index_resources_b"));
  }

  /**
   * On failure the error carries ZebraError.RESULT_ERROR's code and message, so subscribers get it
   * through onError rather than an empty list.
   */
  static Observable<List<AppConfig.AppValue>> requireNonEmptyValues(List<AppConfig.AppValue> values) {
    return CollectionUtils.isEmpty(values)
            ? Observable.<List<AppConfig.AppValue>>error(
            new ResultException(ZebraError.RESULT_ERROR.code, ZebraError.RESULT_ERROR.message)
    ) : Observable.just(values);
  }
}
