/*
 * Exposes the wealth and invite HTTP endpoints as RxJava observables that run on the io scheduler
 * and deliver on the Android main thread. A lazily created instance holds one API proxy from
 * HttpEngine. Each response is reduced to a single value or an error, either by a shared action
 * class or by checking the success flag inline. Income history goes through HttpOldBaseAction with
 * an explicit MoneyBean class, while the invite calls use HttpBaseAction.
 */
package com.velleria.zebratrade.data.repositry;

import com.velleria.zebratrade.data.api.UserWealthApi;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.http.HttpEngine;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.rxhttp.HttpBaseAction;
import com.velleria.zebratrade.data.http.rxhttp.HttpOldBaseAction;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 司机财富
 */

public class UserWealthDataSource {

    /**
     * Built once in the private constructor and shared by all four requests.
     */
    private UserWealthApi mUserWealthApi;

    private UserWealthDataSource() {
        mUserWealthApi = HttpEngine.getInstance().create(UserWealthApi.class);
    }

    public static UserWealthDataSource getInstance() {
        return UserWealthDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 司机收支明细
     * @param type
     * @param lastDateTime
     * @param containSummary
     * @return
     */
    public Observable<MoneyBean> moneyHistory(int type, long lastDateTime, int containSummary) {
        // Unlike the other calls, this passes MoneyBean.class to HttpOldBaseAction so that action
        // knows which type to produce from the response.
        return mUserWealthApi.moneyHistory(type, lastDateTime,containSummary).
                flatMap(new HttpOldBaseAction<>(MoneyBean.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提取奖金
     * @param account
     * @param realName
     * @param amount
     * @return
     */
    public Observable<Boolean> drawMoney(String account, String realName,long amount) {
        // A withdrawal emits true only when the success flag is set; otherwise the server code and
        // message become a ResultException.
        return mUserWealthApi.drawMoney(account, realName,amount).flatMap(result -> {
            if (result.success) {
                return Observable.just(true);
            }
            return Observable.error(new ResultException(result.code, result.msg));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请统计信息
     * @return
     */
    public Observable<InviteSummary> getInviteSummary() {
        return mUserWealthApi.getInviteSummary().flatMap(new HttpBaseAction<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请列表
     * @param status
     * @return
     */
    public Observable<List<String>> inviteList(int status){
        // The list element type comes from the API declaration; HttpBaseAction only unwraps the
        // result.
        return mUserWealthApi.inviteList(status).flatMap(new HttpBaseAction<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final UserWealthDataSource INSTANCE = new UserWealthDataSource();
    }
}
