/*
 * Wraps the wallet and invite parts of the web API as Observables. Each is built the same way: an
 * API call, a flatMap through a result function, the request on the io scheduler and the results
 * on the Android main thread. Withdrawals are checked by checkWithdrawResult through
 * WealthResultFunc, and the other responses go through ResultBeanFunc or ResultUnwrapFunc. The
 * service is created on the first getInstance call.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.api.UserWealthApi;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.http.ResultOld;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultBeanFunc;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.http.exception.ResultException;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WealthRepository {

    private static class InstanceHolder {
        private static final WealthRepository INSTANCE = new WealthRepository();
    }

    public static WealthRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserWealthApi userApi;

    private WealthRepository() {
        userApi = RetrofitSingleton.getInstance().createService(UserWealthApi.class);
    }

    /**
     * 获取资金明细
     */
    public Observable<MoneyBean> getMoneyHistory(int type, long lastDateTime, int containSummary) {
        // The three arguments go to the API unchanged, and the MoneyBean class object is handed to
        // ResultBeanFunc with the response.
        return userApi.moneyHistory(type, lastDateTime, containSummary)
                .flatMap(new ResultBeanFunc<MoneyBean>(MoneyBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Success is read from the ResultOld flag. A failed withdrawal becomes a ResultException with
     * the server's code and message, which reaches onError.
     */
    static Observable checkWithdrawResult(ResultOld result) {
        if (result.success) {
            return Observable.just(true);
        }
        return Observable.error(new ResultException(result.code, result.msg));
    }

    /**
     * 提现
     *
     * @param account
     * @param realName
     * @param amount
     * @return
     */
    public Observable<Boolean> withdraw(String account, String realName, long amount) {
        // The Observable emits true only when checkWithdrawResult accepts the response, and as
        // with every call here, nothing is sent until it is subscribed.
        return userApi.drawMoney(account, realName, amount)
                .flatMap(WealthResultFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请汇总
     */
    public Observable<InviteSummary> getInviteSummary() {
        return userApi.getInviteSummary()
                .flatMap(new ResultUnwrapFunc<InviteSummary>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请手机列表
     *
     * @param status
     * @return
     */
    public Observable<List<String>> getInviteList(int status) {
        return userApi.inviteList(status)
                .flatMap(new ResultUnwrapFunc<List<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
