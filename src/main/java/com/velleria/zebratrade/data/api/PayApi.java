/*
 * Retrofit calls for payment: fetch the pay modes of an order, with or without a type field, and
 * ask the server to recalculate an order.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付接口
 */
public interface PayApi {

    @FormUrlEncoded
    @POST("pay/getPayMode")
    Observable<Result<PayModeInfo>> getPayMode(@Field("type") String type, @Field("orderId") long orderId);

    /**
     * This overload uses the same path as the one above but leaves the type field out of the form
     * entirely.
     */
    @FormUrlEncoded
    @POST("pay/getPayMode")
    Observable<Result<PayModeInfo>> getPayMode(@Field("orderId") long orderId);

    @FormUrlEncoded
    @POST("pay/recal")
    Observable<Result> recal(@Field("orderId") long orderId);
}
