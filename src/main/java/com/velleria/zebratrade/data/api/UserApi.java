/*
 * Retrofit calls for sign-in and profile: request an auth code for a phone number, log in with it,
 * log out, and change the avatar or nickname. getAuthCode and login parse replies as Result, while
 * logout and the two modify calls use ResultOld, so their replies are read through a different
 * wrapper.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.ResultOld;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 用户接口
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("user/getAuthCode")
    Observable<Result<Object>> getAuthCode(@Field("phoneNo") String phoneNo);

    @FormUrlEncoded
    @POST("user/login")
    Observable<Result<UserInfoBean>> login(@Field("phoneNo") String phoneNo, @Field("authCode") String authCode);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<ResultOld<Object>> logout(@Field("token") String token);

    @FormUrlEncoded
    @POST("user/modifyLogo")
    Observable<ResultOld<Object>> modifyLogo(@Field("imgPath") String imgPath, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("user/modifyNick")
    Observable<ResultOld<Object>> modifyNick(@Field("nick") String nick, @Field("userId") String userId);
}
