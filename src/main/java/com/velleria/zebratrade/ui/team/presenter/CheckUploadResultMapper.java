/*
 * Holds one shared, stateless Func1 that casts each item to String and returns whatever
 * TeamEditPresenter.checkUploadResult gives for it; other input types throw ClassCastException.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Func1;

final class CheckUploadResultMapper implements Func1 {
    private static final CheckUploadResultMapper INSTANCE = new CheckUploadResultMapper();

    private CheckUploadResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        return TeamEditPresenter.checkUploadResult((String) x);
    }
}
