package com.velleria.zebratrade.data.http.func;

import com.velleria.zebratrade.data.http.ResultOld;
import com.velleria.zebratrade.data.http.exception.ResultException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the old envelope: on success parses info into the given class, else fails with the
 * reply's code and message.
 */
public class ResultBeanFunc<T> implements Func1<ResultOld<T>, Observable<T>> {

    private final Class<T> cls;

    public ResultBeanFunc(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public Observable<T> call(ResultOld<T> result) {
        if (result.success) {
            return Observable.just(result.getInfo(cls));
        }
        // A missing code is reported as 0.
        return Observable.error(new ResultException(result.code == null ? 0 : result.code, result.msg));
    }
}
