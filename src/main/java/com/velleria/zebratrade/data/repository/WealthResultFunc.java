/*
 * A shared, stateless function that passes each ResultOld to WealthRepository.checkWithdrawResult,
 * so a withdrawal response becomes an emitted true or an error.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.http.ResultOld;

import rx.Observable;
import rx.functions.Func1;

final class WealthResultFunc implements Func1<ResultOld, Observable> {

    private static final WealthResultFunc INSTANCE = new WealthResultFunc();

    private WealthResultFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable call(ResultOld result) {
        return WealthRepository.checkWithdrawResult(result);
    }
}
