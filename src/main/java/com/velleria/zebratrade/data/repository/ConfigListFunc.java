/*
 * Wraps ConfigRepository.requireNonEmptyValues as a Func1 so it can be passed to flatMap in the
 * banner chain. It holds no state, so one shared instance is reused by every call.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.entities.AppConfig;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ConfigListFunc
        implements
        Func1<List<AppConfig.AppValue>, Observable<List<AppConfig.AppValue>>> {

  private static final ConfigListFunc INSTANCE = new ConfigListFunc();

  private ConfigListFunc() {}

  public static Func1<List<AppConfig.AppValue>, Observable<List<AppConfig.AppValue>>> getInstance() {
    return INSTANCE;
  }

  @Override
  public Observable<List<AppConfig.AppValue>> call(List<AppConfig.AppValue> appValues) {
    // A list that CollectionUtils.isEmpty accepts becomes a ResultException error instead of an
    // emission.
    return ConfigRepository.requireNonEmptyValues(appValues);
  }
}
