/*
 * Wraps ConfigRepository.bannerValueFromConfig as a Func1 for flatMap, reducing the server's
 * key-to-list map to the single banner list. It holds no state, so one instance is shared.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.entities.AppConfig;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class ConfigMapFunc implements Func1<Map<String, List<AppConfig.AppValue>>, Observable<List<AppConfig.AppValue>>> {

  private static final ConfigMapFunc INSTANCE = new ConfigMapFunc();

  private ConfigMapFunc() {}

  public static Func1<Map<String, List<AppConfig.AppValue>>, Observable<List<AppConfig.AppValue>>> getInstance() {
    return INSTANCE;
  }

  @Override
  public Observable<List<AppConfig.AppValue>> call(Map<String, List<AppConfig.AppValue>> appValueMap) {
    // If the map has no banner key, this emits a null list, and that null is what reaches
    // requireNonEmptyValues next.
    return ConfigRepository.bannerValueFromConfig(appValueMap);
  }
}
