/*
 * A shared, stateless function that hands each ResultOld to UserRepository.checkOldResult, which
 * turns its success flag into an emitted true or an error.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.http.ResultOld;

import rx.Observable;
import rx.functions.Func1;

final class OldResultFunc implements Func1<ResultOld, Observable> {

    private static final OldResultFunc INSTANCE = new OldResultFunc();

    private OldResultFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable call(ResultOld result) {
        return UserRepository.checkOldResult(result);
    }
}
