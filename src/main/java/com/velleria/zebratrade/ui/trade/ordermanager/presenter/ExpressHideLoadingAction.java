/*
 * An RxJava Action0 that calls ExpressPresenter.hideLoading. loadDeliveryOrder attaches it with
 * doOnTerminate, so the indicator closes when the load completes or fails.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import rx.functions.Action0;

final class ExpressHideLoadingAction implements Action0 {
    private final ExpressPresenter presenter;

    private ExpressHideLoadingAction(ExpressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(ExpressPresenter presenter) {
        return new ExpressHideLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }
}
