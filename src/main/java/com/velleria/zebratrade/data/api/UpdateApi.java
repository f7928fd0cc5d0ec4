/*
 * Posts the channel to update/checkForUpdate and returns an UpdateVO inside Result. The channel is
 * a String here, while DrawMoneyApi sends an int channel.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.data.http.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 版本更新接口
 */
public interface UpdateApi {

    @FormUrlEncoded
    @POST("update/checkForUpdate")
    Observable<Result<UpdateVO>> checkForUpdate(@Field("channel") String channel);
}
