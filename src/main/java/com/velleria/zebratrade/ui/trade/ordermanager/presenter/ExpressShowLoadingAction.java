/*
 * An RxJava Action0 that calls ExpressPresenter.showLoading. loadDeliveryOrder attaches it with
 * doOnSubscribe, so the indicator appears as the request starts.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import rx.functions.Action0;

final class ExpressShowLoadingAction implements Action0 {
    private final ExpressPresenter presenter;

    private ExpressShowLoadingAction(ExpressPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(ExpressPresenter presenter) {
        return new ExpressShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
