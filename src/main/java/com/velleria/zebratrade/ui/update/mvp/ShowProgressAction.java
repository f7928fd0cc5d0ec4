/*
 * Singleton RxJava Action0 that calls UpdatePresenter.showProgress() when invoked; getInstance
 * always returns the same shared instance.
 */
package com.velleria.zebratrade.ui.update.mvp;

import rx.functions.Action0;

final class ShowProgressAction implements Action0 {

    private static final ShowProgressAction INSTANCE = new ShowProgressAction();

    private ShowProgressAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        UpdatePresenter.showProgress();
    }
}
