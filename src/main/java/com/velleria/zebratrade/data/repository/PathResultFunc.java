/*
 * Captures an image path at creation and hands each ResultOld to UserRepository.checkLogoResult,
 * so a successful response emits that same path rather than server data.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.http.ResultOld;

import rx.Observable;
import rx.functions.Func1;

final class PathResultFunc implements Func1<ResultOld, Observable> {

    private final String path;

    private PathResultFunc(String path) {
        this.path = path;
    }

    public static Func1 create(String path) {
        return new PathResultFunc(path);
    }

    @Override
    public Observable call(ResultOld result) {
        return UserRepository.checkLogoResult(this.path, result);
    }
}
