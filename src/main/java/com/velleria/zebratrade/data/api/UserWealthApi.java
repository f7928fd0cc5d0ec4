/*
 * Retrofit calls for money history, cash withdrawal and invite statistics. moneyHistory and
 * drawMoney parse their replies as ResultOld; the two invite calls use Result.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.ResultOld;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 奖励、提现、邀请接口
 */
public interface UserWealthApi {

    /**
     * lastDateTime is a long cursor and containSummary is an int flag; as primitives, both are
     * always sent.
     */
    @FormUrlEncoded
    @POST("wealth/moneyHistory")
    Observable<ResultOld<MoneyBean>> moneyHistory(@Field("type") int type, @Field("lastDateTime") long lastDateTime,
                                                  @Field("containSummary") int containSummary);

    @FormUrlEncoded
    @POST("wealth/drawMoney")
    Observable<ResultOld<Object>> drawMoney(@Field("account") String account, @Field("realName") String realName,
                                            @Field("amount") long amount);

    @POST("wealth/getInviteSummary")
    Observable<Result<InviteSummary>> getInviteSummary();

    @FormUrlEncoded
    @POST("wealth/inviteList")
    Observable<Result<List<String>>> inviteList(@Field("status") int status);
}
