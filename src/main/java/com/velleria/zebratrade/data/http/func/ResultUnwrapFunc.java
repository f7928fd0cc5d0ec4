package com.velleria.zebratrade.data.http.func;

import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps a reply: code 1 emits data (null included, e.g. Void replies); any other code fails the
 * stream with a ResultException carrying the reply's code and message.
 */
public class ResultUnwrapFunc<T> implements Func1<Result<T>, Observable<T>> {

    @Override
    public Observable<T> call(Result<T> result) {
        // A null reply fails the stream with RESULT_ERROR rather than throwing inside the stream.
        if (result == null) {
            return Observable.error(new ResultException(ZebraError.RESULT_ERROR));
        }
        if (result.code == 1) {
            // RxJava 1 allows just(null), so data-less replies still emit once and complete.
            return Observable.just(result.data);
        }
        return Observable.error(new ResultException(result));
    }
}
