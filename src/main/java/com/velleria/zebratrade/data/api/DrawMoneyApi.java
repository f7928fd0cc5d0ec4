/*
 * Retrofit calls for withdrawing money to a bank card: load the page data for a channel, look up
 * bank details from an account number, then submit the request. submitDrawMoney returns Result
 * with no type argument, so its payload reaches callers untyped.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 提现到银行卡接口
 */
public interface DrawMoneyApi {

    @FormUrlEncoded
    @POST("drawmoney/getDrawMoneyPage")
    Observable<Result<DrawMoneyPageInfo>> getDrawMoneyPage(@Field("channel") int channel);

    @FormUrlEncoded
    @POST("drawmoney/getBankInfo")
    Observable<Result<BankInfo>> getBankInfo(@Field("bankAccount") String bankAccount);

    /**
     * The channel and bankAccount fields here use the same names as the two lookups above; payee,
     * money and phoneCode are added.
     */
    @FormUrlEncoded
    @POST("drawmoney/submitDrawMoney")
    Observable<Result> submitDrawMoney(@Field("channel") int channel, @Field("bankAccount") String bankAccount,
                                       @Field("payee") String payee, @Field("money") long money,
                                       @Field("phoneCode") String phoneCode);
}
