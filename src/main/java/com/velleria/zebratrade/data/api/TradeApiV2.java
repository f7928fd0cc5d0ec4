/*
 * Holds the one tradev2/asycOfferPrice call. It posts a sign string and parses the reply as
 * InsureCompanyPrice, the same type the trade/ version in TradeApi returns.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.http.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 询价接口(新版)
 */
public interface TradeApiV2 {

    @FormUrlEncoded
    @POST("tradev2/asycOfferPrice")
    Observable<Result<InsureCompanyPrice>> asycOfferPrice(@Field("sign") String sign);
}
