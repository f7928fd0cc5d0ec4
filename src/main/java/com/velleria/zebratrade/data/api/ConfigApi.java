/*
 * A single call that posts the form field key to config/getBannerConfigs and reads back a Result
 * holding a map from a name to a list of AppConfig.AppValue entries.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.data.http.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 配置接口(banner等)
 */
public interface ConfigApi {

    @FormUrlEncoded
    @POST("config/getBannerConfigs")
    Observable<Result<Map<String, List<AppConfig.AppValue>>>> getBannerConfigs(@Field("key") String key);
}
