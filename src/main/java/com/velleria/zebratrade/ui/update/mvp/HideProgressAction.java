/*
 * Singleton RxJava Action0 that calls UpdatePresenter.hideProgress() when invoked; getInstance
 * always returns the same shared instance.
 */
package com.velleria.zebratrade.ui.update.mvp;

import rx.functions.Action0;

final class HideProgressAction implements Action0 {

    private static final HideProgressAction INSTANCE = new HideProgressAction();

    private HideProgressAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        UpdatePresenter.hideProgress();
    }
}
