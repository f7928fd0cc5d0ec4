/*
 * A shared, stateless function that passes each Result to UserRepository.checkResult, so a code of
 * 1 becomes an emitted true and any other code becomes an error.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.http.Result;

import rx.Observable;
import rx.functions.Func1;

final class ResultFunc implements Func1<Result, Observable> {

    private static final ResultFunc INSTANCE = new ResultFunc();

    private ResultFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable call(Result result) {
        return UserRepository.checkResult(result);
    }
}
